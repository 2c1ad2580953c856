/*
 * List adapter for monthly commission totals. Only the first row shows the column title. Each row
 * shows the month, the total, the tax and the pay, with non-positive amounts printed as "0.00".
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Prepare UI information of {@code CommissionTotal}.</br>
 * </br>
 * 提成明细适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项提成明细参数化。
 */
public final class MonthlyAdapter extends OptionGridAdapter {
    /**
     * Month precision only, in the device locale.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    public MonthlyAdapter(Context context, List<CommissionTotal> commissions) {
        super(context, commissions, R.layout.item_monthly_detail);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        CommissionTotal total = (CommissionTotal) data;
        // Both branches set the title visibility, so a row view always gets the right state
        // whatever it showed before.
        if (holder.getPosition() == 0) {
            holder.setVisibility(R.id.layout_title, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.layout_title, View.GONE);
        }
        long date = total.date;
        // format on a long treats it as epoch milliseconds; zero or negative dates show the
        // placeholder text.
        if (date > 0L) {
            holder.setText(R.id.monthly_detail_effect_time, monthFormat.format(date));
        } else {
            holder.setText(R.id.monthly_detail_effect_time, "?-_-?");
        }

        double totalPrice = total.total;
        // Only positive amounts go through formatAmount; zero or negative, e.g. -5.0, prints as
        // "0.00". The same rule holds for tax and pay below.
        if (totalPrice > 0) {
            holder.setText(R.id.monthly_detail_total_price, CompanyRepository.formatAmount(totalPrice));
        } else {
            holder.setText(R.id.monthly_detail_total_price, "0.00");
        }

        double tax = total.tax;
        if (tax > 0) {
            holder.setText(R.id.monthly_detail_tax, CompanyRepository.formatAmount(tax));
        } else {
            holder.setText(R.id.monthly_detail_tax, "0.00");
        }

        double pay = total.pay;
        if (pay > 0) {
            holder.setText(R.id.monthly_detail_pay, CompanyRepository.formatAmount(pay));
        } else {
            holder.setText(R.id.monthly_detail_pay, "0.00");
        }
    }
}
