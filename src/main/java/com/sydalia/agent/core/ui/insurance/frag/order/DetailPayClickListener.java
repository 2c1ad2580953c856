/*
 * On click, copies the detail fragment's current order into a new PayInfo with fromOrderDetail set
 * and passes it to OrderHelper.show.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.view.View;

import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;

final class DetailPayClickListener implements View.OnClickListener {
    final InsuranceOrderDetailFrag detailFrag;


    DetailPayClickListener(InsuranceOrderDetailFrag detailFrag) {
        this.detailFrag = detailFrag;
    }

    @Override
    public final void onClick(View v) {
        Context context = detailFrag.context;
        // The order must already be loaded, otherwise reading its first field throws
        // NullPointerException.
        Order order = detailFrag.order;
        PayInfo payResult = new PayInfo();
        payResult.companyCode = order.companyCode;
        payResult.orderId = order.orderId;
        payResult.price = order.price;
        payResult.licenseNo = order.licenseNo;
        payResult.tradeNo = order.tradeNo;
        payResult.payWay = order.payWay;
        payResult.payUrl = order.payUrl;
        // Unlike the order creation path, verifyMode is not set here.
        payResult.fromOrderDetail = true;

        // The data is handed to OrderHelper.show, not straight to payment.
        OrderHelper.show(context, payResult);
    }
}
