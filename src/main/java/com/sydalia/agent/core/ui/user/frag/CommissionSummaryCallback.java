/*
 * Turns a commission totals response into list rows for CommissionSummaryFrag.
 * CommissionItemClickListener later reads those rows as CommissionTotal items. A false success
 * flag and a failed call both go to onLoadFailed.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.CommissionTotalData;
import common.widget.LoadingState;

/**
 * Fills CommissionSummaryFrag from a CommissionTotalData response. The loading flag is held from onStart
 * to onFinish.
 */
final class CommissionSummaryCallback implements ApiCallback {
    final CommissionSummaryFrag frag;

    CommissionSummaryCallback(CommissionSummaryFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onStart() {
        frag.loading = true;
    }

    @Override
    public void onSuccess(Object result) {
        CommissionTotalData data = (CommissionTotalData)result;
        if (data.success) {
            // The loading display stops before the rows are set. The bar then shows SUCCESS when
            // there are totals, or EMPTY when the list is empty.
            frag.stopShowingLoading();
            frag.adapter.setItems(data.totals);
            if (!data.totals.isEmpty()) {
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
        // Stops the pull-to-refresh spinner here, so it ends whichever branch ran.
        frag.listView.setRefreshing(false);
    }
}
