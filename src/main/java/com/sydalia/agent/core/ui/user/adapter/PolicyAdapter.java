/*
 * List adapter for vehicle models. Each row shows a description built from the year, style and
 * seat count, the taxed market price, and a check mark that mirrors the model's checked flag.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Prepare UI information of {@code VehicleModel}.</br>
 * </br>
 * 车型列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项车型参数化。
 */
public final class PolicyAdapter extends OptionGridAdapter {
    public PolicyAdapter(Context context, List<VehicleModel> models) {
        super(context, models, R.layout.item_policy);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        VehicleModel model = (VehicleModel) data;

        // make '2013' to '2013款'
        String year = model.vehicleYear;
        // A non-empty year must have at least four characters, or substring throws; e.g. "2013xx"
        // becomes "2013款".
        if (!TextUtils.isEmpty(year)) {
            year = year.substring(0, 4);
            year = year + "款";
        }

        // For example year "2013款", a style and 5 seats give "2013款 <style> 5座".
        String description = year + " " + model.style + " " + model.seats
        		+ "座";
        holder.setText(R.id.policy_car_description, description);

        String priceNew = "市场价 ：" + model.zxhTaxedPrice;
        holder.setText(R.id.policy_car_new_price, priceNew);

        boolean selected = model.isChecked;
        // The check box selection is set on every bind, so it always follows isChecked.
        holder.getView(R.id.checkBox1).setSelected(selected);
    }
}
