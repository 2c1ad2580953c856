package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

/**
 * Button clicks take the same submit path as CarAddRunnable.
 */
final class CarAddClickListener implements View.OnClickListener {
    final CarAddDetailFrag owner;

    CarAddClickListener(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void onClick(View view) {
        CarAddDetailFrag.submitCar(owner);
    }
}
