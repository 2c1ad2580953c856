package com.sydalia.agent.core.ui.user.frag;

/**
 * Shows the input guide once the page is up, as CarAddGuideClickListener does.
 */
final class CarAddGuideRunnable implements Runnable {
    final CarAddDetailFrag owner;

    CarAddGuideRunnable(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void run() {
        owner.showInputGuide();
    }
}
