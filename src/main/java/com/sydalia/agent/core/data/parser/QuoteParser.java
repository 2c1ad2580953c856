/*
 * Parses one quote response into a CoverageItem. On success it reads the ids and totalPrice and
 * rejects a zero total. It then takes the main product from CompanyRepository and sets its price,
 * intro and gifts, fills the primary and additional items through InsuranceFiller, calls
 * InsurancePriceController.syncCompanyState, fills the vehicle item, and copies the dates, region
 * and payment flags. On failure it copies errorCode and errorMsg instead.
 */
package com.sydalia.agent.core.data.parser;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model.GiftItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.helper.InsurancePriceController;
import com.sydalia.common.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>保险报价解析</p>
 *
 */
public class QuoteParser extends JsonParser {

	@Override
	public Object parse(JSONObject content) {
		CoverageItem result = new CoverageItem(content);
		if (result.success) {
			result.uid = content.optLong("uid");
			result.vehicleId = content.optLong("vehicleId");
			result.seqNo = content.optString("seqNo");
			// A missing, empty or non-numeric totalPrice reads as 0, a failed quote.
			result.premium = content.optDouble("totalPrice", 0);
			// 总价为0视为报价失败
			if (result.premium == 0) {
				// Returns at once, so a zero-price quote gets no product, items, dates or error
				// fields.
				result.success = false;
				return result;
			}
			JSONObject exemptObj = content.optJSONObject("exemptPrice");
			if (exemptObj != null) {
				// optDouble without a default gives NaN for a missing primary or additional value.
				// Without an exemptPrice object, both fields keep their defaults.
				result.basePremium = exemptObj.optDouble("primary");
				result.extraPremium = exemptObj.optDouble("additional");
			}
			String companyCode = content.optString("companyCode");
            // The product must not be null, because its price is set right away.
            InsuranceProduct product = CompanyRepository.getProduct(AppConfig.getContext(), companyCode);
			product.price = result.premium;
			
			// Assigned before fillQuoteDetail, which reads mainProduct to apply the company's
			// exclusions to each item.
			result.mainProduct = product;
			
			// 介绍与赠品
			JSONObject intro = content.optJSONObject("intro");
			if (intro != null) {
				product.desc = intro.optString("desc");
				JSONArray features = intro.optJSONArray("features");
				if (features != null && features.length() > 0) {
					// Features are appended to whatever list the repository product already holds.
					for (int i = 0, count = features.length(); i < count; i++) {
						product.features.add(features.optString(i));
					}
				}
			}
			product.giftLabel = content.optString("giftLabel");
			
			JSONArray gifts = content.optJSONArray("gift");
			
			if (gifts != null && gifts.length() > 0) {
				for (int i = 0; i < gifts.length(); i++) {
					JSONObject object = gifts.optJSONObject(i);
					GiftItem item = new GiftItem();
					// Types other than 1, 2 and 3 leave the gift without an icon id.
					item.setIconForType(object.optInt("type"));
					item.imageUrl = object.optString("img");
					item.previewImageUrl = object.optString("previewImg");
					product.gifts.add(item);
				}
			}

            InsuranceFiller.fillQuoteDetail(result, content);
			// Called only after the product and both item lists are filled.
			InsurancePriceController.syncCompanyState(result);
			JSONObject vehicleObj = content.optJSONObject("vehicle");
            // Without a vehicle object, result.vehicleItem keeps its current state.
            InsuranceFiller.fillInsurance(result.vehicleItem, vehicleObj);
			
			// 商业险起保日期
			result.ciStartDate = content.optLong("ciStartDate");
			// 商业险截至日期
			result.ciEndDate = content.optLong("ciEndDate");
			// 交强险开始日期
			result.tciStartDate = content.optLong("tciStartDate");
			// 交强险结束日期
			result.tciEndDate = content.optLong("tciEndDate");
			
			result.region = content.optString("region");
			// True only for the value 1.
			result.supportPay = content.optInt("supportPay") == 1;
			result.payWay = content.optInt("payWay");
				
		} else {
			result.errorCode = content.optString("errorCode");
			result.errorMsg = content.optString("errorMsg");
		}
		return result;
	}

}
