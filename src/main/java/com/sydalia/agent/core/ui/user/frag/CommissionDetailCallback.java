/*
 * Turns a commission detail response into list rows and a loading-bar state for
 * CommissionDetailFrag. A false success flag and a failed call are both sent to onLoadFailed.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.CommissionDetailData;
import common.widget.LoadingState;

/**
 * Fills CommissionDetailFrag from a CommissionDetailData response. The loading flag is held from onStart to
 * onFinish.
 */
final class CommissionDetailCallback implements ApiCallback {
    final CommissionDetailFrag frag;

    CommissionDetailCallback(CommissionDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onStart() {
        frag.loading = true;
    }

    @Override
    public void onSuccess(Object result) {
        CommissionDetailData data = (CommissionDetailData)result;
        if (data.success) {
            // The loading display stops before the rows are set. The bar then shows SUCCESS when
            // there are rows, or EMPTY for an empty detail list.
            frag.stopShowingLoading();
            frag.adapter.setItems(data.details);
            if (!data.details.isEmpty()) {
                frag.loadingBar.setState(LoadingState.SUCCESS);
            } else {
                frag.loadingBar.setState(LoadingState.EMPTY);
            }
        } else {
            frag.onLoadFailed();
        }
    }

    @Override
    public void onFailure() {
        frag.onLoadFailed();
    }

    @Override
    public void onFinish() {
        frag.loading = false;
        // Ends the pull-to-refresh spinner here rather than in each branch, so it stops however
        // the call ended.
        frag.listView.setRefreshing(false);
    }
}
