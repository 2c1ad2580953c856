/*
 * Click handler that opens the fragment's order helper for the current detail, fetched from the
 * static InsuranceDetailFrag.getCurrentDetail() at click time.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;

final class InsuranceDetailClickListener implements View.OnClickListener {
    final InsuranceDetailFrag frag;

    InsuranceDetailClickListener(InsuranceDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View v) {
        frag.orderHelper.show(InsuranceDetailFrag.getCurrentDetail());
    }
}
