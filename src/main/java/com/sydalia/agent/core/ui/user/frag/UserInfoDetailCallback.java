/*
 * Refreshes UserInfoDetailFrag from the server: a successful reply is saved locally through
 * DataApi and then the views are redrawn, while rejections and network failures change nothing and
 * show no message. The loading dialog is dismissed in every case.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.UserData;

import common.widget.dialog.loading.LoadingDialog;

final class UserInfoDetailCallback implements ApiCallback {
    final UserInfoDetailFrag owner;
    private final LoadingDialog loadingDialog;

    UserInfoDetailCallback(UserInfoDetailFrag frag, LoadingDialog dialog) {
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
            DataApi.saveUser(userData.info);
            owner.refreshViews();
        }
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish() {
        loadingDialog.dismiss();
    }
}
