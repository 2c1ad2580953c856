/*
 * Grid adapter that draws a ComparePkItem row as a title plus up to three option labels in fixed
 * slots. labels and prices are read by the same index, so prices must have at least as many
 * entries as labels. Each label is grey unless its price is positive and equals the item's
 * selectedPrice, in which case it is red.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sydalia.agent.R;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

final class ComparePricePkAdapter extends OptionGridAdapter {
    final ComparePricePkFrag frag;

    ComparePricePkAdapter(ComparePricePkFrag frag, Context context, List<ComparePkItem> entities) {
        super(context, entities, R.layout.ui_listitem_pk);

        this.frag = frag;
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        ComparePkItem entity = (ComparePkItem) item;
        helper.setText(R.id.pk_item_title, entity.title);

        List<String> titles = entity.labels;
        List<Double> prices = entity.prices;

        int count = titles.size();
        for (int i = 0; i < count; i++) {
            String title = titles.get(i);
            double price = prices.get(i);

            int color = Color.parseColor("#333333");

            // A zero or negative price is never highlighted even when it matches; e.g.
            // selectedPrice 0.0 and price 0.0 stay grey.
            if (price > 0.00 && entity.selectedPrice == price) {
                color = Color.parseColor("#e73322");
            }

            // Only indices 0 to 2 have views; a fourth or later label is read but not shown.
            if (i == 0) {
                helper.setText(R.id.pk_option_title_1, title);
                helper.setTextColor(R.id.pk_option_title_1, color);
            } else if (i == 1) {
                helper.setText(R.id.pk_option_title_2, title);
                helper.setTextColor(R.id.pk_option_title_2, color);
            } else if (i == 2) {
                helper.setText(R.id.pk_option_title_3, title);
                helper.setTextColor(R.id.pk_option_title_3, color);
            }
        }

        // The third slot is hidden with fewer than three labels; the first two slots keep their
        // visibility whatever the count.
        helper.setVisibility(R.id.pk_option_title_3, count >= 3 ? View.VISIBLE : View.GONE);
    }
}
