/*
 * Drives one order list request: the loading flag is held from onStart to onFinish, a successful
 * response replaces the adapter items and picks the empty or success state, and any failure shows
 * the load-failed state.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.OrderData;
import common.widget.LoadingState;

final class OrderListLoadCallback implements ApiCallback {
    final InsuranceOrderListFrag listFrag;


    OrderListLoadCallback(InsuranceOrderListFrag listFrag) {
        this.listFrag = listFrag;
    }

    @Override
    public final void onStart() {
        listFrag.loading = true;
    }

    @Override
    public final void onSuccess(Object object) {
        OrderData response = (OrderData) object;
        if (response.success) {
            InsuranceOrderListFrag.stopShowingLoading(listFrag);

            // Items are set before the state is chosen, so an empty response also clears the old
            // rows.
            listFrag.adapter.setItems(response.orders);
            if (response.orders.isEmpty()) {// 没有数据
                listFrag.loadingBar.setState(LoadingState.EMPTY);
            } else {// 有数据
                listFrag.loadingBar.setState(LoadingState.SUCCESS);
            }
        } else {// 返回失败, 显示错误提示
            InsuranceOrderListFrag.showLoadFailed(listFrag);
        }
    }

    @Override
    public final void onFailure() {
        InsuranceOrderListFrag.showLoadFailed(listFrag);
    }

    @Override
    public final void onFinish() {
        listFrag.loading = false;
        // Stops the pull-to-refresh spinner whether or not the request began with a swipe.
        listFrag.refreshList.setRefreshing(false);
    }
}
