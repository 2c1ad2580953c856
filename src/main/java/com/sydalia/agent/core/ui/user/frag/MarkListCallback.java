/*
 * Fills MarkListFrag from a MarkListData response and sets the loading bar to EMPTY or SUCCESS by
 * whether any marks came back. A false success flag and a failed call both go to onLoadFailed.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.MarkListData;
import common.widget.LoadingState;

final class MarkListCallback implements ApiCallback {
    final MarkListFrag frag;

    MarkListCallback(MarkListFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onStart() {
        frag.loading = true;
    }

    @Override
    public void onSuccess(Object result) {
        MarkListData data = (MarkListData) result;
        if (data.success) {
            frag.stopShowingLoading();
            frag.adapter.setItems(data.marks);
            if (data.marks.isEmpty()) {
                frag.loadingBar.setState(LoadingState.EMPTY);
            } else {
                frag.loadingBar.setState(LoadingState.SUCCESS);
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
        // This list view is stopped with stopRefresh rather than setRefreshing(false). loading is
        // cleared in onFinish, so it resets whichever way the call ended.
        frag.listView.stopRefresh();
    }
}
