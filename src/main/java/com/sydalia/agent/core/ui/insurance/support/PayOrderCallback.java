/*
 * Links the order fetch to the channel chooser. The loading dialog is dismissed and
 * PayChannelDialog is shown in onFinish, so the chooser opens after a failed fetch too.
 */
package com.sydalia.agent.core.ui.insurance.support;

import android.app.Activity;
import android.content.Context;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;

import common.widget.dialog.DialogBuilder;
import common.widget.dialog.loading.LoadingDialog;

/**
 * The order read from the server into pay.order; then the pay channels are offered.
 */
public final class PayOrderCallback implements ApiCallback {

    private final Context context;
    private final PayInfo pay;
    private final LoadingDialog loading;

    public PayOrderCallback(Context context, PayInfo pay, LoadingDialog loading) {
        this.context = context;
        this.pay = pay;
        this.loading = loading;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        OrderData response = (OrderData) result;
        // On a refusal or an empty list, pay.order keeps whatever it held before. Only the first
        // order of the list is used.
        if (response.success && !response.orders.isEmpty()) {
            pay.order = response.orders.get(0);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
        loading.dismiss();
        // A non-Activity context always gets the chooser. An Activity gets it only while it is not
        // finishing, since a dialog cannot be shown on a window that is going away.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            new DialogBuilder(context).setContent(new PayChannelDialog(context, pay)).setCancelable(true).show();
        }
    }
}
