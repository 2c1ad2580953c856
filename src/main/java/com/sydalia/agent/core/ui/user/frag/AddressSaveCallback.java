/*
 * Handles the reply to an address save from UserInfoAddressFrag, holding its saving flag from
 * onStart to onFinish, which also dismisses the loading dialog. Success persists the user and
 * closes the page; otherwise the server message or a network error is toasted.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.UserData;

import common.widget.dialog.loading.LoadingDialog;

final class AddressSaveCallback implements ApiCallback {
    final UserInfoAddressFrag owner;
    private final LoadingDialog loadingDialog;

    AddressSaveCallback(UserInfoAddressFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.saving = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        UserData userData = (UserData) obj;
        if (userData.success) {
            ToastUtil.show("修改成功");
            // Persists the fragment's own userInfo rather than data from the reply, so the edited
            // address must already be set on it.
            DataApi.saveUser(owner.userInfo);
            owner.exit();
            return;
        }
        ToastUtil.show(userData.msg);
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.toast_net_error);
    }

    @Override
    public final void onFinish() {
        owner.saving = false;
        loadingDialog.dismiss();
    }
}
