package com.sydalia.agent.core.ui.insurance.frag.order;

final class ReloadTask implements Runnable {
    final InsuranceOrderCreateFrag frag;

    ReloadTask(InsuranceOrderCreateFrag frag) {
        this.frag = frag;
    }

    /**
     * Lets reloadPrice be posted or scheduled; it runs on whichever thread runs this task.
     */
    @Override
    public final void run() {
        InsuranceOrderCreateFrag.startProgress(frag);
    }
}
