/*
 * Shows the plate and the amount to pay, and lets the user switch between two channel rows. One
 * row is selected at a time. On confirm, that choice is written back into the shared PayInfo, the
 * dialog closes, and OrderHelper.startPay takes the same PayInfo on.
 */
package com.sydalia.agent.core.ui.insurance.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.PayChannel;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;

import common.widget.dialog.BaseDialog;

/**
 * The pay-channel chooser of an order: WeiXin or Alipay (the order's own channel picked first);
 * "确认支付" pays on the chosen one, cancel leaves the order waiting for payment.
 */
public final class PayChannelDialog extends BaseDialog implements View.OnClickListener {

    private final PayInfo pay;
    private View weixinRow;
    private View alipayRow;

    public PayChannelDialog(Context context, PayInfo pay) {
        super(context);
        this.pay = pay;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_channel;
    }

    @Override
    protected void initView() {
        TextView message = findView(R.id.message_text);
        // With a plate the text is the licenseNo, two spaces, "应付 " and the formatted price. With
        // a null licenseNo it is only "应付 " and the price.
        String plate = pay.licenseNo == null ? "" : pay.licenseNo + "  ";
        message.setText(plate + "应付 " + CompanyRepository.formatPrice(pay.price));
        weixinRow = findView(R.id.pay_wx);
        alipayRow = findView(R.id.pay_alipay);
        weixinRow.setOnClickListener(this);
        alipayRow.setOnClickListener(this);
        findView(R.id.btn_cancel).setOnClickListener(this);
        findView(R.id.btn_sure).setOnClickListener(this);
        // Any payWay that is not Alipay's code, including the default 0 of a fresh PayInfo, starts
        // on the WeiXin row.
        select(pay.payWay == PayChannel.Alipay.channelCode ? alipayRow : weixinRow);
    }

    /**
     * Sets both rows from one argument, so the two are never selected together. The confirm step
     * reads the choice back only from alipayRow's selected state.
     */
    private void select(View row) {
        weixinRow.setSelected(row == weixinRow);
        alipayRow.setSelected(row == alipayRow);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_wx || id == R.id.pay_alipay) {
            select(v);
        } else if (id == R.id.btn_sure) {
            pay.payWay = alipayRow.isSelected() ? PayChannel.Alipay.channelCode : PayChannel.WeiXin.channelCode;
            close();
            OrderHelper.startPay(context, pay);
        } else {
            close();
        }
    }
}
