/*
 * Caches the date title and item container of SwitchAdapter's group row between binds.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SwitchGroupHolder {
    public LinearLayout container;
    public TextView title;
    final SwitchAdapter adapter;

    SwitchGroupHolder(SwitchAdapter adapter) {
        this.adapter = adapter;
    }
}
