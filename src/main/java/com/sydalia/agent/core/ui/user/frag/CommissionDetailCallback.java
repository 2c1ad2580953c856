package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.TagListData;
import common.widget.LoadingState;

/**
 * Fills CommissionDetailFrag from a TagListData response. The loading flag is held from onStart to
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
        TagListData data = (TagListData)result;
        if (data.success) {
            frag.stopShowingLoading();
            frag.adapter.setItems(data.tags);
            // An empty tag list shows the empty state rather than success. tags must not be null.
            if (!data.tags.isEmpty()) {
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
        // Stops the pull spinner whatever the result.
        frag.loading = false;
        frag.listView.setRefreshing(false);
    }
}
