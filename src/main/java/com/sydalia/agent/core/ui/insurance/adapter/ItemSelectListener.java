/*
 * Makes a tapped option the single choice of its group. A tap on an option whose view is already
 * selected does nothing. Otherwise the tapped entry's flag is flipped and shown on its label,
 * every other option in the same container is cleared in both model and view, and the adapter
 * redraws the list.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.core.data.model.OptionEntry;

final class ItemSelectListener implements View.OnClickListener
{
    private final TextView textView;
    private final LinearLayout container;
    final InsuranceListAdapter adapter;

    ItemSelectListener(InsuranceListAdapter adapter, TextView textView, LinearLayout container) {
        this.adapter = adapter;
        this.textView = textView;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Because of this early return, tapping the chosen option again cannot clear it.
        if (view.isSelected()) {
            return;
        }
        OptionEntry optionEntry = (OptionEntry) view.getTag();
        optionEntry.selected = !optionEntry.selected;
        this.textView.setSelected(optionEntry.selected);
        int childCount = this.container.getChildCount();
        for (int i = 0; i< childCount;i++) {
            TextView child = (TextView)container.getChildAt(i);
            // Siblings are told apart by identity, so only the tapped label keeps its state.
            if (child == view) continue;
            OptionEntry childEntry = (OptionEntry)child.getTag();
            childEntry.selected = false;
            child.setSelected(childEntry.selected);
        }
        adapter.notifyDataSetChanged();
    }
}
