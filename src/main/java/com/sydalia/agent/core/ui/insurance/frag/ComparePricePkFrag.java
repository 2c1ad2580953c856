/*
 * Builds the quote comparison table from the checked quotes. The first row holds the insurer
 * names, then come a total-premium row, one row per insurance item of the first quote, and a row
 * adding basePremium and extraPremium. The rows go to a list adapter. Each price row passes
 * through markLowest, which records the lowest positive price. The registrar is registered in
 * initView and unregistered in onDestroy.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.common.SimpleFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价PK: the quotes checked in the quote list (QuoteCache.quotes, two or three) side by side,
 * one row per insurance item; the lowest price of a row is marked.
 */
public class ComparePricePkFrag extends SimpleFrag {

    private ReceiverRegistrar registrar;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_compare_pk;
    }

    @Override
    protected void initView() {
        if (titleBar != null) {
            titleBar.setTitle("报价PK");
        }
        // A copy, so changes to QuoteCache.quotes cannot alter the column order while the rows are
        // built.
        List<CoverageItem> quotes = new ArrayList<CoverageItem>(QuoteCache.quotes);
        List<ComparePkItem> rows = new ArrayList<ComparePkItem>();

        ComparePkItem companies = new ComparePkItem(this);
        companies.title = "保险公司";
        for (CoverageItem quote : quotes) {
            companies.labels.add(quote.mainProduct.shortName);
            // The name row gets a zero price per column, which keeps prices in step with labels.
            // It is never passed to markLowest.
            companies.prices.add(0d);
        }
        rows.add(companies);

        ComparePkItem total = new ComparePkItem(this);
        total.title = "总保费";
        for (CoverageItem quote : quotes) {
            total.labels.add(CompanyRepository.formatPrice(quote.premium));
            total.prices.add(quote.premium);
        }
        rows.add(markLowest(total));

        // Item rows follow the first quote's items: primary, then secondary, then the vehicle
        // item. An item that only other quotes have gets no row.
        if (!quotes.isEmpty()) {
            Policy first = quotes.get(0);
            List<InsuranceItem> items = new ArrayList<InsuranceItem>(first.primaryItems);
            items.addAll(first.secondaryItems);
            items.add(first.vehicleItem);
            for (InsuranceItem item : items) {
                ComparePkItem row = new ComparePkItem(this);
                row.title = item.name;
                for (CoverageItem quote : quotes) {
                    InsuranceItem quoted = findItem(quote, item.code);
                    // A quote that lacks the item, or does not select it, shows 不投保 at price 0,
                    // which markLowest skips.
                    if (quoted == null || !quoted.selected) {
                        row.labels.add("不投保");
                        row.prices.add(0d);
                    } else {
                        // For example, option value X and price 1234.5 give "X ￥1234.50". Without
                        // an option only the price shows.
                        String option = quoted.selectedOption == null ? "" : quoted.selectedOption.value + " ";
                        row.labels.add(option + CompanyRepository.formatPrice(quoted.price));
                        row.prices.add(quoted.price);
                    }
                }
                rows.add(markLowest(row));
            }
        }

        ComparePkItem exempt = new ComparePkItem(this);
        exempt.title = "不计免赔";
        for (CoverageItem quote : quotes) {
            double price = quote.basePremium + quote.extraPremium;
            exempt.labels.add(CompanyRepository.formatPrice(price));
            exempt.prices.add(price);
        }
        rows.add(markLowest(exempt));

        ListView listView = findView(R.id.pk_list);
        listView.setAdapter(new ComparePricePkAdapter(this, context, rows));
        registrar = new ReceiverRegistrar(context).register();
    }

    /**
     * The lowest positive price of the row becomes its marked price.
     */
    private static ComparePkItem markLowest(ComparePkItem row) {
        // Zero stands for "none found yet". For example, prices 0, 980.5 and 870 give 870. A row
        // with no positive price keeps 0.
        double lowest = 0;
        for (double price : row.prices) {
            if (price > 0 && (lowest == 0 || price < lowest)) {
                lowest = price;
            }
        }
        row.selectedPrice = lowest;
        return row;
    }

    private static InsuranceItem findItem(Policy quote, String code) {
        // The vehicle item's code is null-checked before equals. The primary items are searched
        // next, then the secondary items. The first match wins, and null means the quote has no
        // such item.
        if (quote.vehicleItem.code != null && quote.vehicleItem.code.equals(code)) {
            return quote.vehicleItem;
        }
        for (InsuranceItem item : quote.primaryItems) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        for (InsuranceItem item : quote.secondaryItems) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registrar != null) {
            registrar.unregister();
        }
    }
}
