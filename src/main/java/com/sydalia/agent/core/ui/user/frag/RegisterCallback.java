/*
 * Handles the reply to a registration request from UserRegisterFrag, keeping registerInProgress
 * set from onStart until onFinish, which also dismisses the loading dialog. Success hands the
 * returned user info to the fragment, and a failed request toasts the registration-failed text.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.UserData;

import common.widget.dialog.loading.LoadingDialog;

final class RegisterCallback implements ApiCallback {
    final UserRegisterFrag owner;
    private final LoadingDialog loadingDialog;

    RegisterCallback(UserRegisterFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.registerInProgress = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserData userData = (UserData) obj;
        if (userData.success) {
            owner.onRegisterResult(userData.info);
        } else if (userData.status == 1003) {
            ToastUtil.show(R.string.tips_login_code_error);
        } else {
            ToastUtil.show(userData.msg);
        }
    }

    @Override
    public final void onFailure() {
        owner.showToastRes(R.string.tips_register_failed);
    }

    @Override
    public final void onFinish() {
        loadingDialog.dismiss();
        owner.registerInProgress = false;
    }
}
