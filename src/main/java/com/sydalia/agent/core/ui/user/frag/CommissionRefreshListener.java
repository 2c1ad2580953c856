/*
 * Pull-to-refresh listener for CommissionDetailFrag that reruns frag.loadData() on every swipe.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.support.v4.widget.SwipeRefreshLayout;

final class CommissionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommissionDetailFrag frag;

    CommissionRefreshListener(CommissionDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onRefresh() {
        frag.loadData();
    }

}
