/*
 * Handles the underwriting request sent from CodeVerifyView by writing into the owner's fields.
 * sending stays true for the span of the request. A success with a tradeNo stores tradeNo and
 * payUrl in the owner's payInfo before listener.onVerified receives it.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.text.TextUtils;

import com.android.util.toast.ToastUtil;
import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.common.AppConfig;

/**
 * 提交回调
 */
final class UnderwritingCallback implements ApiCallback {
    private final CodeVerifyView owner;

    UnderwritingCallback(CodeVerifyView view) {
        this.owner = view;
    }

    @Override
    public void onStart() {
        owner.sending = true;
    }

    @Override
    public void onSuccess(Object data) {
        OrderData response = (OrderData) data;
        // A success flag without a tradeNo is treated like a refusal: response.msg is shown, the
        // listener gets onDismiss, and the view closes.
        if (response.success && !TextUtils.isEmpty(response.tradeNo)) {
            //投保请求成功
            owner.payInfo.tradeNo = response.tradeNo;
            owner.payInfo.payUrl = response.payForward;
            if (owner.listener != null) {
                owner.listener.onVerified(owner.payInfo);
            }
        } else {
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
        // onFinish runs in every outcome and closes the view as well, so the view is closed after
        // onVerified too.
        owner.sending = false;
        owner.close();
    }
}
