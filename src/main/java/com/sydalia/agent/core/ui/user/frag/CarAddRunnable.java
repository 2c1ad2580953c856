package com.sydalia.agent.core.ui.user.frag;

/**
 * Posted work that reuses the click listener's submit path.
 */
final class CarAddRunnable implements Runnable {
    final CarAddDetailFrag owner;

    CarAddRunnable(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void run() {
        CarAddDetailFrag.submitCar(owner);
    }
}
