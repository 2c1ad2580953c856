/*
 * Renders each PayInfoItem as a pay_info_item row, with its label as title and its amount,
 * formatted by CompanyRepository.formatAmount, on the right.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * 显示险种和金额
 */
final class PayInfoAdapter extends OptionGridAdapter {
    final InsurancePayInfoFrag payInfoFrag;


    PayInfoAdapter(InsurancePayInfoFrag payInfoFrag, Context context, List list) {
        // The layout must contain title and right_check views.
        super(context, list, R.layout.pay_info_item);
        this.payInfoFrag = payInfoFrag;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // The list must hold only PayInfoItem objects, otherwise the cast throws
        // ClassCastException.
        PayInfoItem item1 = (PayInfoItem) item;
        holder.setText(R.id.title, item1.label);
        holder.setText(R.id.right_check, CompanyRepository.formatAmount(item1.amount));
    }
}
