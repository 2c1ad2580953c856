/*
 * Binds RegionNode items into the picker's grid cells, showing a node's alias when it has one and
 * its name otherwise, and marks a selected node with the highlighted background and white text.
 */
package com.sydalia.agent.core.ui.user.region;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.data.RegionNode;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

public final class RegionAdapter extends OptionGridAdapter {
    final RegionPicker owner;

    public RegionAdapter(RegionPicker picker, Context context, List items) {
        super(context, items, R.layout.region_grid_item);
        this.owner = picker;
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        RegionNode bean = (RegionNode) item;
        holder.setText(R.id.option, !TextUtils.isEmpty(bean.alias) ? bean.alias : bean.name);
        if (bean.selected) {
            holder.setBackgroundRes(R.id.option, R.drawable.option_grid_btn_on);
            holder.setTextColor(R.id.option, Color.WHITE);
        } else {
            // Unselected cells clear the background rather than set another one, so a recycled
            // cell that last showed a selected node loses its highlight.
            holder.getView(R.id.option).setBackgroundDrawable(null);
            holder.setTextColor(R.id.option, Color.parseColor("#333333"));
        }
    }
}
