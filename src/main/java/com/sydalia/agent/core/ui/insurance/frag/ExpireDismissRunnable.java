/*
 * Deferred task that re-enables cancelling in InsuranceExpireAct, reaching the activity through
 * the dismiss listener that posted it.
 */
package com.sydalia.agent.core.ui.insurance.frag;

final class ExpireDismissRunnable implements Runnable {
    final ExpirePopupDismissListener owner;

    ExpireDismissRunnable(ExpirePopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        InsuranceExpireAct.enableCancel(owner.act);
    }
}
