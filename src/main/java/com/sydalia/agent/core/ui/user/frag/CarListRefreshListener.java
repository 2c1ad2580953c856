/*
 * Swipe-to-refresh listener that reloads CarListFrag's vehicle list by calling frag.load(false),
 * unlike the car-add broadcast, which calls load(true).
 */
package com.sydalia.agent.core.ui.user.frag;

import android.support.v4.widget.SwipeRefreshLayout;

final class CarListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CarListFrag frag;

    CarListRefreshListener(CarListFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onRefresh() {
        frag.load(false);
    }
}
