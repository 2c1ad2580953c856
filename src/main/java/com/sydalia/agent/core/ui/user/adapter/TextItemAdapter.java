/*
 * List adapter that shows one city name per row, with a setter that swaps the list and refreshes.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.common.model.City;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Prepare UI information of {@code City}.</br>
 * </br>
 * 城市列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项城市参数化。
 */
public final class TextItemAdapter extends OptionGridAdapter {
    public TextItemAdapter(Context context, List<City> data) {
        super(context, data, R.layout.item_region_choice_textview);
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        City city = (City) data;
        holder.setText(R.id.region_choice_city, city.getName());
    }

    /**
     * Replaces the items through the superclass, then notifies so the view redraws with the new
     * list.
     */
    public final void setItems(List<City> list) {
        super.setItems(list);
        notifyDataSetChanged();
    }
}
