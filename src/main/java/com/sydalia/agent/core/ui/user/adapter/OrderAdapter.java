/*
 * List adapter for order vehicles. Only the first row shows the title. A vehicle shows its brand
 * logo when it is normal or has a brand, and an under-review label otherwise. The row also shows
 * the plate, a brand line, the expiry date and, when the mock car-test switch is on, the owner.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.mock.MockConfig;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Prepare UI information of {@code Vehicle}.</br>
 * </br>
 * 订单列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项订单车辆参数化。
 */
public final class OrderAdapter extends OptionGridAdapter {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Shared by all instances and computed by the first constructor: 13 dp in pixels, truncated,
     * e.g. 26 at density 2.0 or 19 at density 1.5.
     */
    static int iconSize = -1;

    public OrderAdapter(Context context, List<Vehicle> data) {
        super(context, data, R.layout.item_order_vehicle);
        if (iconSize == -1)
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    13.0F, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        Vehicle vehicle = (Vehicle) data;

        // Both branches are set, so a row view never keeps a title state from earlier data.
        if (holder.getPosition() == 0) {
            holder.setVisibility(R.id.order_vehicle_title, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.order_vehicle_title, View.GONE);
        }

        String region = vehicle.region;
        if (!TextUtils.isEmpty(region))
            region.replaceAll("市", "");

        // vehicle.model must not be null, since its brand is read unconditionally.
        String brandLogo = vehicle.model.brand;
        // The logo is shown for a normal vehicle or any vehicle with a brand; otherwise the logo
        // is hidden and "(审核中)" is shown in its place.
        if (vehicle.isNormal() || !TextUtils.isEmpty(brandLogo)) {
            holder.setImageRes(R.id.order_vehicle_logo,
                    CompanyRepository.getLogo(getContext(), brandLogo));
            holder.setVisibility(R.id.order_vehicle_logo, View.VISIBLE);
            holder.setVisibility(R.id.order_vehicle_under_check, View.GONE);
        } else {
            holder.setVisibility(R.id.order_vehicle_logo, View.GONE);
            holder.setVisibility(R.id.order_vehicle_under_check, View.VISIBLE);
            holder.setText(R.id.order_vehicle_under_check, "(审核中)");
        }

        holder.setText(R.id.order_vehicle_plate, vehicle.licenseNo);

        // When a brand is set, the brand line shows the model's series; otherwise it keeps the
        // brand value itself.
        String brand = brandLogo;
        if (!TextUtils.isEmpty(brandLogo))
            brand = vehicle.model.vehicleSeries;
        long expire = vehicle.tciEndDate;
        // Epoch milliseconds; a positive value shows as the date followed by "到期", and zero or
        // negative shows an empty string.
        holder.setText(R.id.vehicle_brand_time, expire > 0L ? dateFormat
                .format(expire) + "到期" : "");
        holder.setText(R.id.order_vehicle_brand, brand);

        // The owner is shown only when the mock car-test switch is on, followed by " | " as a
        // separator.
        if (MockConfig.isCarTestEnabled()) {
            holder.setText(R.id.order_vehicle_owner, vehicle.owner + " | ");
            holder.setVisibility(R.id.order_vehicle_owner, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.order_vehicle_owner, View.GONE);
        }
    }
}
