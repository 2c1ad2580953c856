/*
 * Handles the reply to a login code request from UserLoginFrag, holding codeInProgress from
 * onStart to onFinish, which also dismisses the loading dialog. On success it records the resend
 * countdown's end in InputValidator and starts the fragment's countdown; a rejection and a network
 * failure each get their own toast.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.ui.user.util.InputValidator;

import common.widget.dialog.loading.LoadingDialog;

final class LoginCodeSendCallback implements ApiCallback {
    final UserLoginFrag owner;
    private final LoadingDialog loadingDialog;

    LoginCodeSendCallback(UserLoginFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.codeInProgress = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (((BaseResponse) obj).success) {
            ToastUtil.show("验证码已发出");
            // a new code can be requested again after one minute
            InputValidator.setCountdownEnd(System.currentTimeMillis() + owner.countDownMillis);
            // The end time is kept in InputValidator, outside the fragment, and is stored before
            // the on-screen countdown starts.
            owner.countDown.start();
            return;
        }
        owner.showToast("验证码发送失败，请稍后再试。");
    }

    @Override
    public final void onFailure() {
        owner.showToast("网络请求超时，请重新获取验证码。");
    }

    @Override
    public final void onFinish() {
        owner.codeInProgress = false;
        loadingDialog.dismiss();
    }
}
