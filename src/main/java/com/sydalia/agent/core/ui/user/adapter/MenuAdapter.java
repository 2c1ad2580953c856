/*
 * List adapter for region choices. Each row shows an optional letter header above a city name.
 * When a click listener is given, it tags the row content with its City so one shared listener can
 * tell which city was tapped.
 */
package com.sydalia.agent.core.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.region.RegionChoice;
import com.sydalia.common.model.City;
import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Prepare UI information of {@code RegionChoice}.</br>
 * </br>
 * 地区选择列表适配器，对{@link common.widget.adapter.OptionGridAdapter}的该项地区选择参数化。
 */
public final class MenuAdapter extends OptionGridAdapter {
    private View.OnClickListener clickListener;

    public MenuAdapter(Context context, List<RegionChoice> list, View.OnClickListener listener) {
        super(context, list, R.layout.item_region_choice);
        clickListener = listener;
    }

    @Override
    public final void convert(ViewHolder holder, Object data) {
        RegionChoice choice = (RegionChoice) data;
        TextView nameView = (TextView) holder.getView(R.id.region_choice_name);
        LinearLayout contentView = (LinearLayout) holder.getView(R.id.region_choice_content);
        TextView cityView = (TextView) holder.getView(R.id.region_choice_city);

        // A non-empty letter is shown as a header; an empty or null letter hides it with GONE, so
        // it takes no space.
        String name = choice.letter;
        if (!TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        } else {
            nameView.setVisibility(View.GONE);
        }

        // choice.city must not be null, since its name is read unconditionally.
        City city = choice.city;
        cityView.setText(city.getName());
        if (clickListener != null) {
            // The listener can read the City back through getTag on the clicked view.
            contentView.setTag(city);
            contentView.setOnClickListener(clickListener);
        }
    }
}
