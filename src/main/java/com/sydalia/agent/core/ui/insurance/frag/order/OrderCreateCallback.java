package com.sydalia.agent.core.ui.insurance.frag.order;

import android.text.TextUtils;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.model2.Announcement;
import com.sydalia.agent.core.ui.insurance.pay.PayDialog;
import com.sydalia.agent.core.ui.insurance.support.OrderSubmitParams;
import com.sydalia.agent.core.ui.insurance.view.ViewState;

/**
 * 订单创建回调
 */
final class OrderCreateCallback implements ApiCallback {
    final InsuranceOrderCreateFrag createFrag;
    private final OrderSubmitParams params;

    OrderCreateCallback(InsuranceOrderCreateFrag createFrag, OrderSubmitParams params) {
        this.createFrag = createFrag;
        this.params = params;
    }

    @Override
    public final void onStart() {
        createFrag.resultStep.setState(ViewState.PROGRESS);
    }

    @Override
    public final void onSuccess(Object object) {

        // The cast assumes the request was made with Announcement as its response type. Any other
        // object throws ClassCastException here.
        Announcement response = (Announcement) object;

        if (response.success) {// 下单成功
            createFrag.showResultStep();

            createFrag.dialogFlag = response.enabled;

            // Pay data combines the new order id from the response with the company, price and pay
            // way from the quote. licenseNo takes the owner name input.
            createFrag.payResult = new PayDialog();
            createFrag.payResult.companyCode = createFrag.quoteResponse.company.code;
            createFrag.payResult.orderId = response.announcementId;
            createFrag.payResult.price = createFrag.quoteResponse.price;
            createFrag.payResult.licenseNo = createFrag.payInfo.ownerNameInput;

            createFrag.payResult.payWay = createFrag.quoteResponse.payWay;

            createFrag.showPayStep(params.paymentType, params.paymentData, createFrag.payResult);
        } else {// 下单失败

            // Code 4000 closes the whole page after the toast. Any other failure keeps the page
            // and shows the submit-failed state.
            if (response.code == 4000) {
                ToastUtil.show(TextUtils.isEmpty(response.message) ? "请求失败" : response.message);
                createFrag.exit();

            } else {
                ToastUtil.show(TextUtils.isEmpty(response.message) ? "请求失败" : response.message);
                createFrag.showSubmitFailed();
            }
        }
    }

    @Override
    public final void onFailure() {
        createFrag.showSubmitFailed();
    }

    @Override
    public final void onFinish() {
        createFrag.onSubmitFinished();
    }
}
