/*
 * Turns the reply of OrderHelper.checkInsurance into one of the two OrderCreateListener answers. A
 * priced quote goes to onOrderCreated, and both refusal paths show a toast before calling
 * onCancel.
 */
package com.sydalia.agent.core.ui.insurance.support;

import android.text.TextUtils;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.model2.CoverageItem;

/**
 * OrderHelper.checkInsurance's answer: the quote priced with the ID numbers, or a refusal.
 */
public final class CheckCallback implements ApiCallback {

    private final OrderCreateListener listener;

    public CheckCallback(OrderCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        CoverageItem quote = (CoverageItem) result;
        // A reply can arrive with success false. In that case the server's msg is shown when it is
        // non-empty, otherwise a fixed fallback, and the listener is then cancelled.
        if (quote.success) {
            listener.onOrderCreated(quote);
        } else {
            ToastUtil.show(TextUtils.isEmpty(quote.msg) ? "核保检查失败" : quote.msg);
            listener.onCancel();
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show("核保检查失败");
        listener.onCancel();
    }

    @Override
    public void onFinish() {
    }
}
