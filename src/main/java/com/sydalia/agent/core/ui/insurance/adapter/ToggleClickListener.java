/*
 * Click handler for SwitchAdapter's vehicle switch. It inverts the vehicle item's selected flag in
 * the adapter's policy and mirrors the new value on the clicked view. Other rows show the change
 * only when they are next bound.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {
    final SwitchAdapter adapter;

    ToggleClickListener(SwitchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        boolean selected;
        // If the flag is currently false it becomes true, and if true it becomes false.
        if (!adapter.data.vehicleItem.selected) {
            selected = true;
        } else {
            selected = false;
        }
        adapter.data.vehicleItem.selected = selected;
        view.setSelected(selected);
    }
}
