/*
 * Callback for saving both expiry dates; the new times are captured at construction so the local
 * vehicle changes only after the server reports success. submitting is true from onStart to
 * onFinish, and the submit bar shows its pending state in between.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.DataApi;

final class InsuranceExpireSaveCallback implements ApiCallback {
    final InsuranceExpireAct act;
    /**
     * Compulsory and commercial expiry times, copied into the car's tciEndDate and ciEndDate on
     * success.
     */
    private final long compulsoryTime;
    private final long commercialTime;

    InsuranceExpireSaveCallback(InsuranceExpireAct act, long compulsoryTime, long commercialTime) {
        this.act = act;
        this.compulsoryTime = compulsoryTime;
        this.commercialTime = commercialTime;
    }

    @Override
    public final void onStart() {
        act.submitting = true;
        act.submitBar.setPendingText("");
    }

    @Override
    public final void onSuccess(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.success) {
            // On success the car is updated and saved, a refresh is sent to InsuranceDetailFrag,
            // RESULT_OK is set, and only then does the activity exit, so the result is set before
            // it finishes.
            act.car.tciEndDate = compulsoryTime;
            act.car.ciEndDate = commercialTime;
            DataApi.saveVehicle(act.car);
            InsuranceDetailFrag.sendRefresh(act);
            act.setResult(InsuranceExpireAct.RESULT_OK);
            act.exit();
        } else {
            // A failure keeps the screen open and resets the submit bar, so the user can submit
            // again.
            ToastUtil.show("");
            act.submitBar.reset();
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.show("");
        act.submitBar.reset();
    }

    @Override
    public final void onFinish() {
        act.submitting = false;
    }
}
