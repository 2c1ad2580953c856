/*
 * List adapter for insurance products, built on the listviewanimations ArrayAdapter, which holds
 * the list and provides getItem. getView inflates a row only when no view is available for reuse.
 * It keeps the row's child views in an ItemHolder stored as the view tag and then fills them from
 * the product at that position.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.List;

public final class ItemAdapter extends ArrayAdapter<InsuranceProduct> {
    private Context context;
    private LayoutInflater inflater;

    public ItemAdapter(Context context, List<InsuranceProduct> data) {
        // The list goes to the base ArrayAdapter, which owns it from here on.
        super(data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.ui_listitem_insurance_product, null);
            itemHolder.divider = convertView.findViewById(R.id.ui_listitem_insurance_product_divider);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.ui_listitem_insurance_product_icon);
            itemHolder.name = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_product_name);
            itemHolder.detail = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_product_detail);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Only the first row shows its divider; recycled rows are set explicitly because a reused
        // view may still have it visible.
        itemHolder.divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The product's id field is used as a drawable resource id here.
        itemHolder.icon.setImageResource(getItem(position).id);
        itemHolder.name.setText(getItem(position).shortName);
        // The detail line shows the product's iconUrl field.
        itemHolder.detail.setText(getItem(position).iconUrl);
        return convertView;
    }
}
