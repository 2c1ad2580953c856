/*
 * Callback for loading expiry info into InsuranceExpireAct: a successful InsuranceDateData goes to
 * onExpireInfoLoaded, and onStart and onFinish do nothing.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.detail.InsuranceDateData;

final class InsuranceExpireCallback implements ApiCallback {
    final InsuranceExpireAct act;

    InsuranceExpireCallback(InsuranceExpireAct act) {
        this.act = act;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object result) {
        InsuranceDateData data = (InsuranceDateData) result;
        if (data.success) {
            InsuranceExpireAct.onExpireInfoLoaded(act, data);
        } else {
            onLoadFailed();
        }
    }

    @Override
    public final void onFailure() {
        onLoadFailed();
    }

    /**
     * An unsuccessful response and a network failure both end here: a toast, then the activity
     * exits, so the screen does not stay open without its data.
     */
    private void onLoadFailed() {
        ToastUtil.show("");
        act.exit();
    }

    @Override
    public final void onFinish() {

    }
}
