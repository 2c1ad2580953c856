/*
 * List adapter for per-vehicle commission records. Only the first row shows the column title. Each
 * row shows the plate, the date, the order price and the commission, with empty values set
 * explicitly so no field is left unset.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Prepare UI information of {@code CommissionDetail}.</br>
 * </br>
 * 车单提成记录适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项车单提成记录参数化。
 */
public final class RecordAdapter extends OptionGridAdapter {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public RecordAdapter(Context context, List<CommissionDetail> list) {
        super(context, list, R.layout.item_record_detail);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        CommissionDetail detail = (CommissionDetail) data;
        // Both branches set the title visibility, so the state is right whatever the row view
        // showed before.
        if (holder.getPosition() == 0) {
            holder.setVisibility(R.id.layout_title, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.layout_title, View.GONE);
        }
        String licence = detail.licenseNo;
        // An empty or null plate is written as "" rather than skipped, so the field always gets a
        // value.
        if (!TextUtils.isEmpty(licence))
            holder.setText(R.id.record_detail_license, licence);
        else
            holder.setText(R.id.record_detail_license, "");
        long date = detail.date;
        if (date > 0L) {
            // Epoch milliseconds. Zero or negative dates show blank.
            holder.setText(R.id.record_detail_effect_time, dateFormat.format(date));
        } else {
            holder.setText(R.id.record_detail_effect_time, "");
        }
        double orderPrice = detail.orderPrice;
        // Only positive amounts are formatted; zero or negative, e.g. -1.0, shows "0.00", and the
        // commission below follows the same rule.
        if (orderPrice > 0) {
            holder.setText(R.id.record_detail_order_price, CompanyRepository.formatAmount(orderPrice));
        } else {
            holder.setText(R.id.record_detail_order_price, "0.00");
        }
        double commissionPrice = detail.commissionPrice;
        if (commissionPrice > 0) {
            holder.setText(R.id.record_detail_commission_price, CompanyRepository.formatAmount(commissionPrice));
        } else {
            holder.setText(R.id.record_detail_commission_price, "0.00");
        }
    }
}
