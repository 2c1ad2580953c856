/*
 * Handles the delete request on MarkDetailFrag, with frag.deleting set from onStart to onFinish.
 * Success logs mark_del, shows a toast and closes the screen. A false flag or a failed call only
 * shows a toast.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.navigation.AnalyticsEvents;

final class MarkDeleteCallback implements ApiCallback {
    final MarkDetailFrag frag;

    MarkDeleteCallback(MarkDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onStart() {
        frag.deleting = true;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse res = (BaseResponse)result;
        if (res.success) {
            AnalyticsEvents.logEvent("mark_del");
            frag.showToast("删除成功");
            frag.exit();
        } else {
            frag.showToast("删除失败");
        }
    }

    @Override
    public void onFailure() {
        frag.showToast("删除失败");
    }

    @Override
    public void onFinish() {
        frag.deleting = false;
        // Progress is dismissed in onFinish, so it closes after both outcomes.
        frag.dismissProgress();
    }
}
