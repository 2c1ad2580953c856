/*
 * Routes a click on the create-order screen: with buyReady set it runs the buy-success step,
 * otherwise it exits the page.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.view.View;

final class CreateClickListener implements View.OnClickListener {
    final InsuranceOrderCreateFrag frag;

    CreateClickListener(InsuranceOrderCreateFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View v) {
        if (frag.buyReady) {
            frag.onBuySuccess();
        } else {
            frag.exit();
        }
    }
}
