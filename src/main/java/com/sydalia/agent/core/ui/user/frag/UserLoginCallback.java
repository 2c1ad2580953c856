/*
 * Handles the reply to a login request from UserLoginFrag, keeping loginInProgress set from
 * onStart until onFinish, which also dismisses the loading dialog. Success hands the returned user
 * info to the fragment, and a failed request toasts the login-failed text.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.UserData;

import common.widget.dialog.loading.LoadingDialog;

final class UserLoginCallback implements ApiCallback {
    final UserLoginFrag owner;
    private final LoadingDialog loadingDialog;

    UserLoginCallback(UserLoginFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.loginInProgress = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserData userData = (UserData) obj;
        if (userData.success) {
            owner.onLoginResult(userData.info);
        } else if (userData.status == 1003) {
            ToastUtil.show(R.string.tips_login_code_error);
        } else {
            ToastUtil.show(userData.msg);
        }
    }

    @Override
    public final void onFailure() {
        owner.showToastRes(R.string.tips_login_failed);
    }

    @Override
    public final void onFinish() {
        loadingDialog.dismiss();
        owner.loginInProgress = false;
    }
}
