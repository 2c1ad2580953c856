/*
 * Reloads the order list on pull-to-refresh, and OrderListLoadCallback.onFinish stops the spinner
 * when the request ends.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 */
final class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InsuranceOrderListFrag listFrag;


    OrderListRefreshListener(InsuranceOrderListFrag listFrag) {
        this.listFrag = listFrag;
    }

    @Override
    public final void onRefresh() {
        listFrag.loadOrders();
    }
}
