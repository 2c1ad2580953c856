/*
 * Renders each SettingGroup as one list row: a divider whose top margin comes from the group,
 * followed by a vertical stack of item rows that convert inflates fresh each time. Every item row
 * shares the one click listener passed to the constructor. The listener can tell rows apart by
 * view id, which is set to the item's type, or by the SettingItem stored under tag_setting_item.
 */
package com.sydalia.agent.core.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.region.SettingGroup;
import com.sydalia.agent.core.ui.user.region.SettingItem;

import java.util.List;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

public final class SettingItemAdapter extends OptionGridAdapter {

    private View.OnClickListener clickListener;

    public SettingItemAdapter(Context context, List<SettingGroup> data,
                              View.OnClickListener clickListener) {
        super(context, data, R.layout.frag_setting_item);
        this.clickListener = clickListener;
    }

    @Override
    public final void convert(ViewHolder holder, Object obj) {
        final SettingGroup group = (SettingGroup) obj;
        LinearLayout layout = holder.getView(R.id.text_menu_layout);
        View divider = holder.getView(R.id.divide_view);
        // Clears rows left from an earlier binding of this view, so items are not appended a
        // second time.
        layout.removeAllViews();

        List<SettingItem> items = group.getItems();
        LinearLayout.LayoutParams dividerLp = (LinearLayout.LayoutParams) divider.getLayoutParams();
        if (group.topMargin > 0) {
            // A positive topMargin is used directly as the divider's top margin in pixels. Zero
            // or a negative one gives no margin.
            dividerLp.topMargin = group.topMargin;
        } else {
            dividerLp.topMargin = 0;
        }
        divider.setLayoutParams(dividerLp);

        int size = items.size();
        for (int i = 0; i < size; i++) {
            SettingItem item = items.get(i);
            View vItem = View.inflate(getContext(), R.layout.setting_item, null);

            ImageView icon = (ImageView) vItem.findViewById(R.id.setting_item_icon);
            TextView titleView = (TextView) vItem.findViewById(R.id.setting_item_title);
            ImageView selectorView = (ImageView) vItem.findViewById(R.id.setting_item_selector);
            TextView hintView = (TextView) vItem.findViewById(R.id.setting_item_hint);
            ImageView arrowView = (ImageView) vItem.findViewById(R.id.setting_item_arrow);
            View dView = vItem.findViewById(R.id.setting_item_divider);

            // The icon comes from iconRes, while arrowRes sets the trailing arrow image.
            icon.setImageResource(item.iconRes);
            titleView.setText(item.name);
            // A null displayName leaves the hint with whatever text the inflated layout gives it.
            if (item.displayName != null) {
                hintView.setText(item.displayName);
            }

            // Zero or a negative arrowRes hides the arrow instead of loading an image.
            if (item.arrowRes > 0) {
                arrowView.setImageResource(item.arrowRes);
            } else {
                arrowView.setVisibility(View.GONE);
            }

            if (item.selected) {
                selectorView.setVisibility(View.VISIBLE);
            }

            // The last item drops its own divider, so a group of three items shows two dividers;
            // an empty group adds no rows at all.
            if (i == size - 1) {
                dView.setVisibility(View.GONE);
            }

            vItem.setOnClickListener(clickListener);
            // The id lets the shared listener switch on v.getId() to tell which setting was
            // tapped.
            vItem.setId(item.type);
            vItem.setTag(R.id.tag_setting_item, item);
            layout.addView(vItem);
        }

    }

}
