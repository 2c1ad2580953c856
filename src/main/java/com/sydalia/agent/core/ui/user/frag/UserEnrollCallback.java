/*
 * Handles the contract-sign request for UserEnrollContractFrag, holding frag.signing from onStart
 * to onFinish and dismissing the loading dialog at the end. A response with success false shows
 * the server message, and a failed call shows user_enroll_fail. Neither case closes the screen.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Intent;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import common.widget.dialog.loading.LoadingDialog;

final class UserEnrollCallback implements ApiCallback {
    final UserEnrollContractFrag frag;
    /**
     * The info the user submitted, which is shown on the audit result screen after a successful
     * sign.
     */
    private final UserInfo userInfo;
    private final LoadingDialog loader;

    UserEnrollCallback(UserEnrollContractFrag frag, UserInfo userInfo, LoadingDialog loader) {
        this.frag = frag;
        this.userInfo = userInfo;
        this.loader = loader;
    }

    @Override
    public void onStart() {
        frag.signing = true;
    }

    /**
     * On success, sends the regist broadcast first. It then opens the audit result with the
     * submitted info rather than response data, and closes this screen.
     */
    @Override
    public void onSuccess(Object result) {
        UserData res = (UserData)result;
        if (res.success) {
            frag.getActivity().sendBroadcast(new Intent("com.sydalia.intent.action.regist"));
            UserAuditResultFrag.launch(frag.getActivity(), userInfo);
            frag.exit();
        } else {
            ToastUtil.show(res.msg);
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show(R.string.user_enroll_fail);
    }

    @Override
    public void onFinish() {
        frag.signing = false;
        // The loader is dismissed here, so it closes whether the request succeeded, was rejected
        // or failed.
        loader.dismiss();
    }

}
