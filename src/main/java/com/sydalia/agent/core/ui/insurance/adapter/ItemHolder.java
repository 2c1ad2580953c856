/*
 * Holds the divider, icon, name and detail views of one ItemAdapter row, found once when the row
 * is inflated and reused on every rebind.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    public View divider;
    public TextView detail;
    public ImageView icon;
    public TextView name;
    final ItemAdapter adapter;

    ItemHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
