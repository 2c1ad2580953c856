/*
 * Binds each InsuranceItem of an order to an insurance_cost_item row, with the name as title, the
 * selected option's value as subtitle and the formatted price on the right.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * 订单险种展示列表
 */
final class DetailOrderAdapter extends OptionGridAdapter {
    final InsuranceOrderDetailFrag detailFrag;


    DetailOrderAdapter(InsuranceOrderDetailFrag detailFrag, Context context, List list) {
        super(context, list, R.layout.insurance_cost_item);
        this.detailFrag = detailFrag;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // The list must hold only InsuranceItem objects, otherwise the cast throws
        // ClassCastException.
        InsuranceItem item1 = (InsuranceItem) item;
        String itemName = item1.name;
        // Any name containing 车船税 gets the fixed combined title, and no subtitle text is set for
        // it.
        if (itemName.contains("车船税")) {
            holder.setText(R.id.title, "交强险+车船税");
        } else {
            holder.setText(R.id.title, itemName);
            // With no selected option the subtitle is blank.
            holder.setText(R.id.sub_title, item1.selectedOption != null ? item1.selectedOption.value : "");
        }
        holder.setText(R.id.right_check, CompanyRepository.formatPrice(item1.price));
    }
}
