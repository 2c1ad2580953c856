/*
 * List adapter for city tags. Each tag shows the city name, and its selected state, background and
 * text colour all follow the item's matched flag.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.frag.CityItem;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Prepare UI information of {@code CityItem}.</br>
 * </br>
 * 标签列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项城市参数化。
 */
public final class TabAdapter extends OptionGridAdapter {
    public TabAdapter(Context context, List<CityItem> list) {
        super(context, list, R.layout.item_tab);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        CityItem item = (CityItem) data;
        TextView nameView = (TextView) holder.getView(R.id.item_tab_city_name);
        nameView.setText(item.name);
        // The selected state is set along with explicit background and colour, so matched and
        // unmatched tags differ even if the drawables ignore the selected state.
        nameView.setSelected(item.matched);
        if (item.matched) {
            nameView.setBackgroundResource(R.drawable.c6_normal);
            nameView.setTextColor(getContext().getResources().getColor(R.color.c6));
        } else {
            nameView.setBackgroundResource(R.drawable.light_blue_stroke_button);
            nameView.setTextColor(getContext().getResources().getColor(R.color.sc));
        }
    }
}
