/*
 * Dismisses the PopupWindowHelper given at construction whenever the view this listener is set on
 * is clicked.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;

final class CarAddGuideCloseListener implements View.OnClickListener {
    final CarAddDetailFrag owner;
    /**
     * The popup this listener closes; it does not create or show it.
     */
    private final PopupWindowHelper dialog;

    CarAddGuideCloseListener(CarAddDetailFrag frag, PopupWindowHelper helper) {
        owner = frag;
        dialog = helper;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
