/*
 * A two-row list adapter over a Policy, like InsuranceAdapter but with switchable rows. Row 0 is a
 * container holding one AdjustItemSwitchView per insurance item, and each of those views receives
 * this adapter. Row 1 is a switch image whose clicks go to a ToggleClickListener, which flips the
 * vehicle item's selected flag. toggleExempt and toggleSelected pass a change to the
 * PriceChangeListener and then refresh the list. data is package-private so that
 * ToggleClickListener can reach the policy.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.insurance.helper.PriceChangeListener;
import com.sydalia.agent.core.ui.insurance.view.AdjustItemSwitchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class SwitchAdapter extends BaseAdapter {
    public final int type = 1;
    private final int group = 0;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Context context;
    /**
     * Dereferenced without a null check in both toggle methods, so a listener has to be supplied
     * whenever they can be called.
     */
    private PriceChangeListener listener;
    private LayoutInflater inflater;
    Policy data;
    private boolean expanded = true;

    /**
     * Reports the exempt toggle to the listener first, then refreshes the rows so the change shows.
     */
    public final void toggleExempt(InsuranceItem item) {
        listener.onExemptToggled(item);
        // Makes the list call getView again, so the item views are rebound with the updated item.
        notifyDataSetChanged();
    }

    /**
     * Reports the selection toggle first, then refreshes the rows.
     */
    public final void toggleSelected(InsuranceItem item) {
        listener.onSelectedToggled(item);
        notifyDataSetChanged();
    }

    public SwitchAdapter(Context context, Policy policy, PriceChangeListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.data = policy;
    }

    @Override
    public final int getCount() {
        // Always two rows: the item group and the vehicle switch.
        return 2;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the group row and every other position is the switch row, which keeps the
        // two types apart when views are recycled.
        return position == group ? group : type;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                SwitchGroupHolder groupHolder;
                if (convertView == null) {
                    groupHolder = new SwitchGroupHolder(this);
                    convertView = inflater.inflate(R.layout.ui_listitem_insurance_group, null);
                    groupHolder.title = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_date);
                    groupHolder.container = (LinearLayout) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_container);
                    convertView.setTag(groupHolder);
                } else {
                    groupHolder = (SwitchGroupHolder) convertView.getTag();
                }
                // The item order is primary then secondary when expanded, and getSelectedListItems
                // otherwise.
                ArrayList<InsuranceItem> items = new ArrayList<>();
                if (expanded) {
                    items.addAll(data.primaryItems);
                    items.addAll(data.secondaryItems);
                } else {
                    items.addAll(data.getSelectedListItems());
                }
                int count = items.size();
                // New item views are added only while the container is empty. On later binds the
                // children are reused by index and receive the new data.
                boolean create = groupHolder.container.getChildCount() == 0;
                for (int i = 0; i < count; ++i) {
                    AdjustItemSwitchView view;
                    if (create) {
                        view = new AdjustItemSwitchView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        groupHolder.container.addView(view, layoutParams);
                    } else {
                        view = (AdjustItemSwitchView) groupHolder.container.getChildAt(i);
                    }
                    // Gives each item view its item and this adapter.
                    view.setData(items.get(i), this);
                }
                return convertView;
            }
            case 1: {
                SwitchHolder switchHolder;
                if (convertView == null) {
                    switchHolder = new SwitchHolder(this);
                    convertView = inflater.inflate(R.layout.ui_listitem_insurance_switch, null);
                    switchHolder.toggle = (ImageView) convertView.findViewById(R.id.ui_listitem_insurance_switch_image);
                    switchHolder.title = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_date);
                    convertView.setTag(switchHolder);
                } else {
                    switchHolder = (SwitchHolder) convertView.getTag();
                }
                // The switch image's selected state mirrors the vehicle item's selected flag.
                boolean selected = data.vehicleItem.selected;
                switchHolder.toggle.setSelected(selected);
                // A new listener object is attached on every bind; it only needs this adapter in
                // order to reach the policy.
                switchHolder.toggle.setOnClickListener(new ToggleClickListener(this));
                return convertView;
            }
            default: {
                return convertView;
            }
        }
    }
}
