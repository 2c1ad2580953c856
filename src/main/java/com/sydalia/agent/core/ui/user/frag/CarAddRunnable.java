package com.sydalia.agent.core.ui.user.frag;

/**
 * Shows the input guide once the page is up, as CarAddClickListener does.
 */
final class CarAddRunnable implements Runnable {
    final CarAddDetailFrag owner;

    CarAddRunnable(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void run() {
        owner.showInputGuide();
    }
}
