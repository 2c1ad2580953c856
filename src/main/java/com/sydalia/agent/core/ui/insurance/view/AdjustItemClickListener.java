package com.sydalia.agent.core.ui.insurance.view;

import android.view.View;
import android.widget.AdapterView;

import com.sydalia.agent.core.data.model.InsuranceItem;

/**
 * Grid clicks pick the option at that position from the owner's item, so the grid
 * must list that item's options in the same order.
 */
final class AdjustItemClickListener implements AdapterView.OnItemClickListener {

    private AdjustItemSwitchView owner;

    AdjustItemClickListener(AdjustItemSwitchView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InsuranceItem item = owner.item;
        if (item != null) {
            item.selectedOption = item.options.get(position);
        }
        // Redraws so highlights follow selectedIndex.
        owner.optionAdapter.notifyDataSetChanged();
    }

}
