package com.sydalia.agent.core.ui.insurance.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.PayChannel;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderDetailFrag;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.insurance.support.CheckCallback;
import com.sydalia.agent.core.ui.insurance.support.ConsultDialog;
import com.sydalia.agent.core.ui.insurance.support.OrderCreateListener;
import com.sydalia.agent.core.ui.insurance.support.PayChannelDialog;
import com.sydalia.agent.core.ui.insurance.support.PayOrderCallback;
import com.sydalia.agent.core.ui.insurance.support.PrepayCallback;

import common.widget.dialog.DialogBuilder;
import common.widget.dialog.loading.LoadingDialog;

/**
 * A page's helper for a quote and its order: the consult dialog of a quote, the check of a quote
 * with the ID numbers before the order, and (static) the pay hand-off of an order waiting for
 * payment.
 */
public final class OrderHelper {

    public static final String ACTION_BUY_SUCCESS = "com.sydalia.intent.action.order.buySuccess";

    public static final String ACTION_BUY_FAIL = "com.sydalia.intent.action.order.buyFail";

    private final Activity activity;

    private Dialog consultDialog;

    private RequestHandle checkRequest;

    public OrderHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 咨询: the quote's insurer and premium, and the service hotline to call about it.
     */
    public void show(CoverageItem quote) {
        dismiss();
        consultDialog = new DialogBuilder(activity).setContent(new ConsultDialog(activity, quote))
                .setCancelable(true).show();
    }

    public void dismiss() {
        if (consultDialog != null && consultDialog.isShowing()) {
            consultDialog.dismiss();
        }
        consultDialog = null;
    }

    /**
     * Quotes the same plan of the same insurer again with the owner's and the insured's ID numbers,
     * as the insurer wants them before an order.
     */
    public void checkInsurance(long uid, long vehicleId, String seqNo, String cardNo, String companyCode,
            String insuredCardNo, OrderCreateListener listener) {
        cancel();
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.show(R.string.network_not_available);
            listener.onCancel();
            return;
        }
        checkRequest = ApiRequests.queryCompanyWithCards(uid, vehicleId, seqNo, companyCode, cardNo,
                insuredCardNo, new CheckCallback(listener));
    }

    public void cancel() {
        if (checkRequest != null) {
            checkRequest.cancel();
            checkRequest = null;
        }
    }

    /**
     * Reads the order as the server has it into pay.order, then offers the pay channels; the chosen
     * one is paid with startPay.
     */
    public static void show(Context context, PayInfo pay) {
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(R.string.network_not_available);
            return;
        }
        LoadingDialog loading = new LoadingDialog(context, "订单查询中...").show();
        ApiRequests.getInsuranceOrderDetail(currentUid(), pay.orderId,
                new PayOrderCallback(context, pay, loading));
    }

    /**
     * Pays the order on its channel (pay.payWay, WeiXin when it names none): the server's prepay
     * for it goes to the pay channel's SDK, and the payment ends in finishPay.
     */
    public static void startPay(Context context, PayInfo pay) {
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(R.string.network_not_available);
            return;
        }
        int channel = PayChannel.Alipay.channelCode == pay.payWay || PayChannel.BB.channelCode == pay.payWay
                ? pay.payWay : PayChannel.WeiXin.channelCode;
        LoadingDialog loading = new LoadingDialog(context, "支付中...").show();
        ApiRequests.prepay(channel, pay.orderId, new PrepayCallback(context, pay, channel, loading));
    }

    /**
     * Paid: the order's detail opens (read anew, as paid) and buySuccess closes the purchase pages
     * and refreshes the lists. Unpaid: buyFail closes the purchase pages; the order stays waiting
     * for payment.
     */
    public static void finishPay(Context context, PayInfo pay, boolean paid) {
        if (paid) {
            ToastUtil.show("支付成功");
            InsuranceOrderDetailFrag.startWithId(context, pay.orderId);
            context.sendBroadcast(new Intent(ACTION_BUY_SUCCESS));
        } else {
            context.sendBroadcast(new Intent(ACTION_BUY_FAIL));
        }
    }

    /**
     * The logged-in user's id, the owner of the orders.
     */
    public static long currentUid() {
        UserInfo user = DataApi.getCurrentUser();
        return user == null ? 0 : user.uid;
    }
}
