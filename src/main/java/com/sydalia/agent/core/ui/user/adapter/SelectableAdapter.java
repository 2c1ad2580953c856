/*
 * List adapter for addresses that highlights one row. convert compares each address's recordId
 * with selectedId. The matching row gets a header line, a dark background and white text; every
 * other row gets a white background and dark text.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Prepare UI information of {@code AddressInfo}.</br>
 * </br>
 * 地址列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项地址参数化。
 */
public final class SelectableAdapter extends OptionGridAdapter {
    /**
     * -1 leaves no row highlighted at first, unless some record's id is itself -1.
     */
    private long selectedId = -1; private int selectedBgColor; private int normalTextColor; private int normalSubTextColor;

    public SelectableAdapter(Context context, List<AddressInfo> data) {
        super(context, data, R.layout.item_address_info);
        selectedId = -1;
        selectedBgColor = Color.parseColor("#5d6c85");
        normalTextColor = Color.parseColor("#181a1d");
        normalSubTextColor = Color.parseColor("#46494e");
    }

    /**
     * Only stores the id; rows pick up the new highlight the next time convert runs for them, e.g.
     * after notifyDataSetChanged.
     */
    public final void setSelectedId(long id) {
        selectedId = id;
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        AddressInfo addressInfo = (AddressInfo) data;
        holder.setText(R.id.address_info_owner, addressInfo.name);
        holder.setText(R.id.address_info_phone, addressInfo.phone);
        // Region and detail are joined with no separator between them.
        String address = (new StringBuilder()).append(addressInfo.region).append(addressInfo.detail).toString();
        holder.setText(R.id.address_info_address, address);

        // Both branches set the header line, the background and all three text colours, so a row
        // view never keeps the highlight from a previous row.
        if (addressInfo.recordId == selectedId) {
            holder.setVisibility(R.id.header_line, View.VISIBLE);
            holder.setBackgroundColor(selectedBgColor);
            holder.setTextColor(R.id.address_info_owner, Color.WHITE);
            holder.setTextColor(R.id.address_info_phone, Color.WHITE);
            holder.setTextColor(R.id.address_info_address, Color.WHITE);
        } else {
            holder.setVisibility(R.id.header_line, View.GONE);
            holder.setBackgroundColor(Color.WHITE);
            holder.setTextColor(R.id.address_info_owner, normalTextColor);
            holder.setTextColor(R.id.address_info_phone, normalTextColor);
            holder.setTextColor(R.id.address_info_address, normalSubTextColor);
        }
    }
}
