/*
 * Cancel button handler for a popup shown by CarModelFrag. A click dismisses the PopupWindowHelper
 * it was built with and changes nothing else.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;

final class CarModelCancelListener implements View.OnClickListener {
    final CarModelFrag frag;
    private final PopupWindowHelper dialog;

    CarModelCancelListener(CarModelFrag frag, PopupWindowHelper dialog) {
        this.frag = frag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
