/*
 * Fills InsuranceItem objects from quote JSON. fillQuoteDetail reads the primary and additional
 * arrays into a Policy's two item lists, running each item through company lookup, product
 * exclusions and option parsing. Afterwards, if a damage item is present but unselected, it locks
 * all additional items. fillInsurance fills one standalone item, which QuoteParser uses for the
 * vehicle entry, and leaves it disabled.
 */
package com.sydalia.agent.core.data.parser;

import com.sydalia.agent.core.data.model.InsuranceCompany;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceOption;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.common.AppConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析险种数据的类
 *
 */
public final class InsuranceFiller {

    /**
     * 解析单个险种
     */
    public static void fillInsurance(InsuranceItem item, JSONObject obj) {
        // A null obj leaves item untouched. Unlike list items, this item is set disabled, reads
        // taxPrice into primaryExempt and gets no options.
        if (obj != null) {
            item.code = obj.optString("insuranceCode");
            item.name = obj.optString("insuranceName");
            item.selected = obj.optInt("selected") == 1;
            item.enabled = false;
            item.price = obj.optDouble("price");
            item.primaryExempt = obj.optDouble("taxPrice");
            fillCompany(item, obj);
        }
    }

    /**
     * Appends one new item per array entry to target, in array order. A null or empty array adds
     * nothing.
     */
    private static void fillInsuranceList(InsuranceProduct parent, List<InsuranceItem> target, boolean additional, JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = array.optJSONObject(i);
            InsuranceItem item = new InsuranceItem();
            item.code = obj.optString("insuranceCode");
            item.name = obj.optString("insuranceName");
            item.additional = additional;
            item.selected = obj.optInt("selected") == 1;
            // 公司描述和优惠率
            fillCompany(item, obj);
            // 排除险种
            InsuranceProduct.applyExclusions(parent, item);
            // Order matters here: exempt is read after applyExclusions, so an item the company
            // excludes never ends up exempt. Example: a burn item with exempt 1 under product "zy"
            // ends with enabled false and exempt false.
            item.exempt = item.enabled && obj.optInt("exempt") == 1;
            item.additionalExempt = obj.optDouble("diffPrice");
            item.price = obj.optDouble("price");

            // The server's chosen amount, 0 when absent, which is matched against option keys
            // below.
            int selectedOption = obj.optInt("amount");
            // 选择险种保额，如果存在
            JSONArray optionArray = obj.optJSONArray("options");
            // An item without an options array has no amounts to choose.
            int length = optionArray == null ? 0 : optionArray.length();
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    JSONObject option = optionArray.optJSONObject(j);
                    InsuranceOption op = new InsuranceOption();
                    int key = option.optInt("key");
                    String value = option.optString("value");
                    op.key = key;
                    op.value = value;
                    // 去除报价中的投保字样
                    if (!value.contains("投保")) {
                        item.options.add(op);
                    }
                }
                // Runs after the 投保 filter, so if the chosen amount's option was dropped, or the
                // amount is 0 and no key is 0, selectedOption stays null.
                item.selectedOption = item.findOption(selectedOption);
            }
            target.add(item);
        }
    }

    /**
     * 解析报价参数
     */
    public static void fillQuoteDetail(Policy quote, JSONObject body) {
        // 解析全部险种
        fillInsuranceList(quote.mainProduct, quote.primaryItems, false, body.optJSONArray("primary"));
        fillInsuranceList(quote.mainProduct, quote.secondaryItems, true, body.optJSONArray("additional"));
        // 该主险未选中时，附加险全部置为不可选、未选中、无不计免赔
        InsuranceItem damageItem = quote.findDamageItem();
        // A null damage item leaves the additional items with their parsed flags.
        if (damageItem != null && !damageItem.selected) {
            // Runs after both lists are filled, so it overrides the parsed selected and exempt
            // flags. With selectable false, selectableFlag then reports 0 for these items.
            for (InsuranceItem item : quote.secondaryItems) {
                item.selectable = false;
                item.selected = false;
                item.exempt = false;
            }
        }
    }

    /**
     * 解析返回数据中的公司描述和优惠率
     */
    private static void fillCompany(InsuranceItem item, JSONObject obj) {
        // desc and buyRate are written straight onto the detail object that CompanyRepository
        // returns. When nothing comes back, item.detail keeps its previous value.
        InsuranceCompany detail = CompanyRepository.getCompany(AppConfig.getContext(), item.code);
        if (detail != null) {
            item.detail = detail;
            item.detail.desc = obj.optString("des");
            item.detail.buyRate = obj.optInt("buyRate");
        }
    }
}
