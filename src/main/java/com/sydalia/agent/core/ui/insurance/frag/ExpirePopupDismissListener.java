/*
 * When the expiry popup closes, posts ExpireDismissRunnable on the compulsory field's view, so
 * cancelling is re-enabled 100 ms after the dismissal rather than at once.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.widget.PopupWindow;

final class ExpirePopupDismissListener implements PopupWindow.OnDismissListener {
    final InsuranceExpireAct act;

    ExpirePopupDismissListener(InsuranceExpireAct act) {
        this.act = act;
    }

    @Override
    public final void onDismiss() {
        act.compulsoryExpireView.postDelayed(new ExpireDismissRunnable(this), 100L);
    }
}
