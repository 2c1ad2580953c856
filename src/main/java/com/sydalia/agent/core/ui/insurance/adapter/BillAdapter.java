/*
 * Adapter for the order (bill) list, built on OptionGridAdapter. For each Order, convert fills in
 * the plate number, the insurance summary, the coverage period, the creation time and a status
 * badge. The base class supplies the row layout and the ViewHolder.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;

import com.android.util.device.DensityUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.Order;

import common.widget.adapter.ViewHolder;
import common.widget.adapter.OptionGridAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class BillAdapter extends OptionGridAdapter {
    /**
     * The "M" pattern prints the month without a leading zero, while "dd" always prints the day
     * with two digits.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd", Locale.getDefault());
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-dd HH:mm", Locale.getDefault());
    private int padding;

    public BillAdapter(Context context, List<Order> list) {
        super(context, list, R.layout.ui_listitem_bill);
        // 5 dp converted to pixels for the current screen density.
        this.padding = DensityUtil.dip2px(context, 5.0F);
    }

    @Override
    public final void convert(ViewHolder helper, Object data) {
        Order order = (Order) data;
        int imgResId;
        int btnResId;
        int textResId;

        helper.setText(R.id.ui_listitem_bill_plate, order.licenseNo);// 车牌号

        // 保险信息描述
        helper.setText(R.id.ui_listitem_insurance_product_name, order.insuranceSummary);

        // 保险有效期
        long ciStart = order.ciStartDate;
        long ciEnd = order.ciEndDate;
        // The period is shown only when both timestamps are positive; a missing start or end shows
        // "- -" instead.
        if (ciStart > 0 && ciEnd > 0) {
            helper.setText(R.id.ui_listitem_bill_insurance_date, new StringBuilder(String.valueOf(dateFormat.format(ciStart))).append(" - ").append(dateFormat.format(ciEnd)).toString());
        } else {
            helper.setText(R.id.ui_listitem_bill_insurance_date, "- -");
        }
        // 创建时间
        helper.setText(R.id.ui_listitem_bill_order_date, dateTimeFormat.format(order.orderTime));

        // 通知书和状态展示
        if (order.hasStatus3()) {
            imgResId = R.drawable.ic_status_payed;
            textResId = R.drawable.ic_type_notice;
            btnResId = R.string.bill_status_3;
        } else if (order.hasStatus0to2()) {
            imgResId = R.drawable.ic_status_new;
            textResId = R.drawable.ic_type_notice;
            btnResId = R.string.bill_status_0to2;
        } else if (order.hasStatus6()) {
            imgResId = R.drawable.ic_status_new;
            textResId = R.drawable.ic_type_notice;
            btnResId = R.string.bill_status_6;
        } else if (order.hasStatus4()) {
            imgResId = R.drawable.ic_status_failure;
            textResId = R.drawable.ic_type_notice;
            btnResId = R.string.bill_status_4;
        } else if (order.hasStatus9()) {
            imgResId = R.drawable.ic_status_fill_notice;
            textResId = R.drawable.ic_type_policy;
            btnResId = R.string.bill_status_9;
        } else if (order.hasStatus5()) {
            imgResId = R.drawable.ic_status_enforced;
            textResId = R.drawable.ic_type_policy;
            btnResId = R.string.bill_status_5;
        } else if (order.hasStatus7()) {
            imgResId = R.drawable.ic_status_fill_notice;
            textResId = R.drawable.ic_type_policy;
            btnResId = R.string.bill_status_7;
        } else {
            imgResId = R.drawable.ic_status_new;
            textResId = R.drawable.ic_type_notice;
            btnResId = R.string.bill_status_0to2;
        }
        // The drawable held in textResId becomes the background of the status view, and the one
        // held in imgResId becomes the background of the action view.
        helper.setBackgroundRes(R.id.ui_listitem_bill_status, textResId);
        helper.setBackgroundRes(R.id.ui_listitem_bill_action, imgResId);
        // The action view's text comes from the chosen string resource.
        helper.setText(R.id.ui_listitem_bill_action, getContext().getString(btnResId));
    }
}
