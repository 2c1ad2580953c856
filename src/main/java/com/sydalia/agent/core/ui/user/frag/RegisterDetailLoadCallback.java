/*
 * Loads registration details into UserRegisterDetailFrag: a successful reply replaces the
 * fragment's userInfo and refills the form, a rejected reply changes nothing and shows no message,
 * and a network failure toasts an error. The loading dialog is dismissed on every outcome.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.UserData;

import common.widget.dialog.loading.LoadingDialog;

final class RegisterDetailLoadCallback implements ApiCallback {
    final UserRegisterDetailFrag owner;
    private final LoadingDialog loadingDialog;

    RegisterDetailLoadCallback(UserRegisterDetailFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        UserData userData = (UserData) obj;
        if (userData.success) {
            // Assigned before fillForm is called, so the form is filled once the fragment holds
            // the new info.
            owner.userInfo = userData.info;
            owner.fillForm();
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.toast_net_error);
    }

    @Override
    public final void onFinish() {
        loadingDialog.dismiss();
    }
}
