/*
 * Caches the switch image and title views of SwitchAdapter's switch row between binds.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SwitchHolder {
    public ImageView toggle;
    public TextView title;
    final SwitchAdapter adapter;

    SwitchHolder(SwitchAdapter adapter) {
        this.adapter = adapter;
    }

}
