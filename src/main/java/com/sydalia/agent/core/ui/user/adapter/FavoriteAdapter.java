/*
 * List adapter that binds saved insurance quotes to rows: plate number, company name, formatted
 * total price and the time the quote was saved.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Prepare UI information of {@code InsuranceMark}.</br>
 * </br>
 * 收藏列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项保险标记参数化。
 */
public final class FavoriteAdapter extends OptionGridAdapter {
    /**
     * Static, so a single formatter is shared by all instances; it prints to the minute on a
     * 24-hour clock in the device locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public FavoriteAdapter(Context context, List<InsuranceMark> list) {
        super(context, list, R.layout.item_insurance_mark_info);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        InsuranceMark mark = (InsuranceMark) data;
        holder.setText(R.id.mark_info_issuer_plate, mark.licenseNo);
        holder.setText(R.id.mark_info_combin_company, mark.companyName);
        holder.setText(R.id.policy_car_new_price, CompanyRepository.formatPrice(mark.totalPrice));
        holder.setText(R.id.vehicle_brand_time, "收藏时间 : " + dateFormat.format(mark.markTime));
    }
}
