package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

/**
 * The title bar's "填写说明" opens the input guide, as CarAddGuideRunnable does.
 */
final class CarAddGuideClickListener implements View.OnClickListener {
    final CarAddDetailFrag owner;

    CarAddGuideClickListener(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void onClick(View view) {
        owner.showInputGuide();
    }
}
