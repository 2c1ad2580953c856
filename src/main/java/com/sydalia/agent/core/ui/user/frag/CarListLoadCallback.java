/*
 * Handles the vehicle-list request for CarListFrag. onStart and onFinish set and clear
 * frag.loading around the call, and onSuccess fills the adapter from a VehicleData response. A
 * false success flag and a failed call both end in frag.showError().
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.VehicleData;
import common.widget.LoadingState;

final class CarListLoadCallback implements ApiCallback {
    final CarListFrag frag;
    private final boolean refresh;

    CarListLoadCallback(CarListFrag frag, boolean refresh) {
        this.frag = frag;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        frag.loading = true;
    }

    @Override
    public void onSuccess(Object result) {
        VehicleData data = (VehicleData)result;
        if (data.success) {
            frag.adapter.setItems(data.vehicles);
            // Only a refresh jumps the list back to the first row; with refresh false the scroll
            // position is kept.
            if (refresh) {
                frag.refreshLayout.getListView().setSelection(0);
            }
            frag.clearError();
            // The loading bar is only touched when it is showing.
            if (frag.loadingBar.isShowing()) {
                frag.loadingBar.setState(LoadingState.SUCCESS);
            }
            frag.refreshViews();
        } else {
            frag.showError();
        }
    }

    @Override
    public void onFailure() {
        frag.showError();
    }

    @Override
    public void onFinish() {
        frag.loading = false;
        // Stops the swipe-refresh spinner here rather than in each branch, so it is cleared
        // whatever the result.
        frag.refreshLayout.setRefreshing(false);
    }
}
