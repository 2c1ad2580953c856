/*
 * Turns the order detail response into fragment state: success stores the first order and its id,
 * renders it and marks loading done, while a rejected or failed request shows reload and onFinish
 * ends loading.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.OrderData;
import common.widget.LoadingState;

final class DetailLoadCallback implements ApiCallback {
    final InsuranceOrderDetailFrag detailFrag;


    DetailLoadCallback(InsuranceOrderDetailFrag detailFrag) {
        this.detailFrag = detailFrag;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
        // Results that arrive after the fragment is destroyed are dropped without touching its
        // views.
        if (!detailFrag.destroyed) {
            OrderData response = (OrderData) object;
            if (response.success) {

                // Only the first order is used, so the list must not be empty.
                detailFrag.order = response.orders.get(0);
                detailFrag.orderId = detailFrag.order.orderId;
                detailFrag.showOrder();
                detailFrag.loadingBar.setState(LoadingState.SUCCESS);
            } else {
                InsuranceOrderDetailFrag.showReload(detailFrag);
            }
        }
    }

    @Override
    public final void onFailure() {
        InsuranceOrderDetailFrag.showReload(detailFrag);
    }

    @Override
    public final void onFinish() {
        InsuranceOrderDetailFrag.finishLoading(detailFrag);
    }
}
