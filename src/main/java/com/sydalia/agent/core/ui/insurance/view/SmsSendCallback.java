/*
 * A request callback for the SMS code, bound to one dialog. It sets the dialog's verifying flag at
 * start and clears it at finish, which blocks repeat requests in between. On success it stops the
 * spinner and shows the result panel with the phone number. A server error or a failure shows a
 * toast, notifies the listener if one is set, and closes the dialog.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.view.View;

import com.android.util.toast.ToastUtil;
import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.common.AppConfig;

final class SmsSendCallback implements ApiCallback {
    final CodeVerifyView owner;
    private final String phone;

    SmsSendCallback(CodeVerifyView view, String phone) {
        this.owner = view;
        this.phone = phone;
    }

    @Override
    public void onStart() {
        owner.verifying = true;
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the response object is a BaseResponse.
        BaseResponse response = (BaseResponse) data;
        if (response.success) {
            owner.loadingIcon.clearAnimation();
            owner.formLayout.setVisibility(View.GONE);
            owner.resultLayout.setVisibility(View.VISIBLE);
            owner.hintText.setText("为了验证投保人身份，\n[北京保险行业协会]发了一条验证码到手机" + phone + "");
        } else {
            // The server message is shown as is before the dialog is dismissed.
            ToastUtil.show(response.msg);
            if (owner.listener != null) {
                owner.listener.onDismiss();
            }
            owner.close();
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show(AppConfig.getString(R.string.default_err_msg));
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
        owner.close();
    }

    @Override
    public void onFinish() {
        owner.verifying = false;
    }
}
