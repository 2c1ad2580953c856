/*
 * Handles the reply to saving registration details from UserRegisterDetailFrag, holding submitting
 * from onStart to onFinish, which also dismisses the loading dialog. On success the fragment gets
 * the UserInfo passed at construction, not data from the reply; a rejection toasts the server
 * message and a network failure a generic error.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;

import common.widget.dialog.loading.LoadingDialog;

final class RegisterDetailSaveCallback implements ApiCallback {
    final UserRegisterDetailFrag owner;
    /**
     * The info that was submitted, kept so the fragment receives exactly what it sent once the
     * server accepts it.
     */
    private final UserInfo info;
    private final LoadingDialog loadingDialog;

    RegisterDetailSaveCallback(UserRegisterDetailFrag frag, UserInfo userInfo, LoadingDialog dialog) {
        owner = frag;
        info = userInfo;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.submitting = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserData userData = (UserData) obj;
        if (userData.success) {
            owner.onSaveResult(info);
        } else {
            ToastUtil.show(userData.msg);
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.toast_net_error);
    }

    @Override
    public final void onFinish() {
        owner.submitting = false;
        loadingDialog.dismiss();
    }
}
