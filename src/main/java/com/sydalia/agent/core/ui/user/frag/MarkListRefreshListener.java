/*
 * Swipe-to-refresh listener that reloads MarkListFrag's marks by calling frag.loadData() on each
 * pull.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.support.v4.widget.SwipeRefreshLayout;

final class MarkListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MarkListFrag frag;

    MarkListRefreshListener(MarkListFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onRefresh() {
        frag.loadData();
    }

}
