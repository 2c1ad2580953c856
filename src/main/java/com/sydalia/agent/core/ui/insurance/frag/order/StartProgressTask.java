package com.sydalia.agent.core.ui.insurance.frag.order;

final class StartProgressTask implements Runnable {
    final InsuranceOrderCreateFrag frag;

    StartProgressTask(InsuranceOrderCreateFrag frag) {
        this.frag = frag;
    }

    /**
     * Lets startProgress be posted or scheduled; it runs on whichever thread runs this task.
     */
    @Override
    public final void run() {
        InsuranceOrderCreateFrag.startProgress(frag);
    }
}
