/*
 * Hands a prepay reply to the channel's pay SDK and reports the outcome. paid starts false and
 * turns true only when PayTask.pay returns PAID. So after a refusal, a network failure or an
 * unfinished payment, onFinish passes false to OrderHelper.finishPay.
 */
package com.sydalia.agent.core.ui.insurance.support;

import android.content.Context;
import android.text.TextUtils;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.model2.Remark;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;

import common.widget.dialog.loading.LoadingDialog;
import pay.sdk.PayTask;

/**
 * The server's prepay of an order: its prepay id goes to the pay channel's SDK, whose answer
 * decides whether the order is paid.
 */
public final class PrepayCallback implements ApiCallback {

    private final Context context;
    private final PayInfo pay;
    private final int channel;
    private final LoadingDialog loading;
    private boolean paid;

    public PrepayCallback(Context context, PayInfo pay, int channel, LoadingDialog loading) {
        this.context = context;
        this.pay = pay;
        this.channel = channel;
        this.loading = loading;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        Remark prepay = (Remark) result;
        if (!prepay.success) {
            ToastUtil.show(TextUtils.isEmpty(prepay.msg) ? "支付失败" : prepay.msg);
            return;
        }
        // prepay.remark carries the prepay id given to the SDK, and the code the SDK returns
        // decides paid. Any result other than PAID leaves the order waiting for payment.
        paid = PayTask.pay(context, channel, prepay.remark) == PayTask.PAID;
        if (!paid) {
            ToastUtil.show("支付未完成，订单待支付");
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show("支付失败");
    }

    @Override
    public void onFinish() {
        // The loading dialog is dismissed first, then finishPay runs in every outcome, so
        // OrderHelper sees each result, paid or not.
        loading.dismiss();
        OrderHelper.finishPay(context, pay, paid);
    }
}
