package com.sydalia.agent.core.ui.insurance.frag.order;

import android.text.TextUtils;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;
import com.sydalia.agent.core.ui.insurance.view.ViewState;

/**
 * 订单创建回调
 */
final class OrderCreateCallback implements ApiCallback {
    final InsuranceOrderCreateFrag createFrag;
    private final PartnerOrderForm params;

    OrderCreateCallback(InsuranceOrderCreateFrag createFrag, PartnerOrderForm params) {
        this.createFrag = createFrag;
        this.params = params;
    }

    @Override
    public final void onStart() {
        createFrag.resultStep.setState(ViewState.PROGRESS);
    }

    @Override
    public final void onSuccess(Object object) {

        // The cast assumes the request was made with OrderData as its response type. Any other
        // object throws ClassCastException here.
        OrderData response = (OrderData) object;

        if (response.success) {// 下单成功
            InsuranceOrderCreateFrag.showReviewPassed(createFrag);

            createFrag.dialogFlag = response.needVerifyCode;

            // Pay data combines the new order id from the response with the company, price and pay
            // way from the quote. licenseNo takes the car's plate.
            createFrag.payResult = new PayInfo();
            createFrag.payResult.companyCode = createFrag.quoteResponse.mainProduct.companyCode;
            createFrag.payResult.orderId = response.orderId;
            createFrag.payResult.price = createFrag.quoteResponse.premium;
            createFrag.payResult.licenseNo = createFrag.car.licenseNo;

            createFrag.payResult.payWay = createFrag.quoteResponse.payWay;
            // An insurer that takes orders online underwrites through the code dialog.
            createFrag.payResult.verifyMode = createFrag.quoteResponse.supportPay ? 1 : 0;

            InsuranceOrderCreateFrag.showPay(createFrag, params.name, params.cardNo, createFrag.payResult);
        } else {// 下单失败

            // Code 4000 closes the whole page after the toast. Any other failure keeps the page
            // and shows the submit-failed state.
            if (response.status == 4000) {
                ToastUtil.show(TextUtils.isEmpty(response.msg) ? "请求失败" : response.msg);
                createFrag.exit();

            } else {
                ToastUtil.show(TextUtils.isEmpty(response.msg) ? "请求失败" : response.msg);
                InsuranceOrderCreateFrag.showLoading(createFrag);
            }
        }
    }

    @Override
    public final void onFailure() {
        InsuranceOrderCreateFrag.showLoading(createFrag);
    }

    @Override
    public final void onFinish() {
        InsuranceOrderCreateFrag.clearRequesting(createFrag);
    }
}
