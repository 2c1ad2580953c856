/*
 * Draws each InsuranceOption of an adjustable item as a text cell, styled checked or unchecked by
 * comparing the cell's position with the owner's item.selectedIndex(). AdjustItemClickListener
 * changes that selection and calls notifyDataSetChanged, which reruns convert for the visible
 * cells, so the checked style moves to the newly picked option.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.graphics.Color;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceOption;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Option grid for one adjustable item. The option at owner.item.selectedIndex() is drawn checked.
 */
final class AdjustItemAdapter extends OptionGridAdapter {

    private AdjustItemSwitchView owner;

    AdjustItemAdapter(AdjustItemSwitchView owner, Context context, List<InsuranceOption> data) {
        super(context, data, R.layout.option_item);
        this.owner = owner;
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        InsuranceOption option = (InsuranceOption) item;
        helper.setText(R.id.option_text, option.value);

        // With no item bound, the cell keeps whatever colour and background it already had.
        if (owner.item != null) {
            // Example: with selectedIndex() 2, position 2 gets the checked colour and background,
            // and every other position gets the unchecked pair.
            if (helper.getPosition() == owner.item.selectedIndex()) {
                helper.setTextColor(R.id.option_text, Color.parseColor("#e73322"));
                helper.setBackgroundRes(R.id.option_text, R.drawable.bg_option_checked);
            } else {
                helper.setTextColor(R.id.option_text, Color.parseColor("#9b9b9b"));
                helper.setBackgroundRes(R.id.option_text, R.drawable.bg_option_uncheck);
            }
        }
    }
}
