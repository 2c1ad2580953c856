/*
 * Loads the quote detail behind MarkDetailFrag, holding busy from onStart to onFinish. A
 * successful CoverageItem is stored on the fragment and its mark, bound to markView, and ends the
 * first load. Otherwise onRefreshFailed runs.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.view.LoadState;

final class MarkDetailCallback implements ApiCallback {
    final MarkDetailFrag frag;

    MarkDetailCallback(MarkDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onStart() {
        frag.busy = true;
    }

    @Override
    public void onSuccess(Object result) {
        CoverageItem item = (CoverageItem)result;
        if (item.success) {
            // The "refresh succeeded" toast is shown only while frag.refreshing is set.
            if (frag.refreshing) {
                ToastUtil.show("刷新成功");
            }
            // detail and mark.detail are set before binding, so the view and the mark share one
            // quote.
            frag.detail = item;
            frag.mark.detail = frag.detail;
            frag.markView.bind(frag.detail);
            frag.clearFirstLoad();
            // The loading bar moves to SUCCESS only if it was started.
            if (frag.loadingBar.isStarted()) {
                frag.loadingBar.setState(LoadState.SUCCESS);
            }
        } else {
            frag.onRefreshFailed();
        }
    }

    @Override
    public void onFailure() {
        frag.onRefreshFailed();
    }

    @Override
    public void onFinish() {
        // Progress is dismissed here, so it closes on success and on failure.
        frag.dismissProgress();
        frag.busy = false;
    }
}
