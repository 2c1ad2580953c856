/*
 * Pull-to-refresh listener for CommissionSummaryFrag that reloads the commission totals by calling
 * frag.loadData() on each swipe.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.support.v4.widget.SwipeRefreshLayout;

final class CommissionSummaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommissionSummaryFrag frag;

    CommissionSummaryRefreshListener(CommissionSummaryFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onRefresh() {
        frag.loadData();
    }
}
