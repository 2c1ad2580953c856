/*
 * A two-row list adapter over a single Policy. Row 0 is a group row: a container filled with one
 * AdjustItemView per insurance item, plus an end-date title. Row 1 is a status row that shows
 * whether the vehicle item is insured, together with the same end date. collapse narrows the group
 * to the selected items, and the change shows on the next bind. getItem returns null, so the rows
 * read everything from the policy held in data.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.insurance.view.AdjustItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class InsuranceAdapter extends BaseAdapter {
    /**
     * View type of the status row; the group row is type 0.
     */
    public final int type = 1;
    private final int group = 0;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Context context;
    private LayoutInflater inflater;
    private Policy data;
    /**
     * True means the group lists the primary and then the secondary items; false means it lists
     * only getSelectedListItems.
     */
    private boolean expanded = true;

    public InsuranceAdapter(Context context, Policy policy) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = policy;
    }

    /**
     * Shows the policy end time followed by " 到期" when it is positive, and hides the view
     * otherwise.
     */
    private void showEndDate(TextView dateView) {
        long dateLong = data.endTime;
        if (dateLong > 0) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(new StringBuilder(String.valueOf(dateFormat.format(dateLong))).append(" 到期").toString());
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    /**
     * Only clears the flag; the list has to be rebound, for example through notifyDataSetChanged,
     * before the narrower group appears.
     */
    public final void collapse() {
        expanded = false;
    }

    @Override
    public final int getCount() {
        // Always exactly two rows: the group row and the status row.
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
        // Position 0 maps to type 0 and every other position to type 1. This matches
        // getViewTypeCount, so convertView is always of the type being bound.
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
                GroupHolder groupHolder;
                if (convertView == null) {
                    groupHolder = new GroupHolder(this);
                    convertView = inflater.inflate(R.layout.ui_listitem_insurance_group, null);
                    groupHolder.title = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_date);
                    groupHolder.container = (LinearLayout) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_container);
                    convertView.setTag(groupHolder);
                } else {
                    groupHolder = (GroupHolder) convertView.getTag();
                }
                // A fresh list on every bind, taking primary before secondary so the item order
                // stays stable between binds.
                ArrayList<InsuranceItem> items = new ArrayList<>();
                if (expanded) {
                    items.addAll(data.primaryItems);
                    items.addAll(data.secondaryItems);
                } else {
                    items.addAll(data.getSelectedListItems());
                }
                int count = items.size();
                // Item views are created only while the container is empty. Later binds reuse the
                // existing children by index, and drop those past a shorter list.
                boolean create = groupHolder.container.getChildCount() == 0;
                for (int i = 0; i < count; ++i) {
                    AdjustItemView view;
                    if (create) {
                        view = new AdjustItemView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        groupHolder.container.addView(view, layoutParams);
                    } else {
                        view = (AdjustItemView) groupHolder.container.getChildAt(i);
                    }
                    // Each row view gets this adapter along with its item.
                    view.setData(items.get(i), this);
                }
                // Removes leftover children when the list shrank. For example, with 5 children and
                // 3 items this calls removeViews(3, 2); when the counts are equal it removes
                // nothing.
                groupHolder.container.removeViews(count, groupHolder.container.getChildCount() - count);
                showEndDate(groupHolder.title);
                return convertView;
            }
            case 1: {
                StatusHolder statusHolder;
                if (convertView == null) {
                    statusHolder = new StatusHolder(this);
                    convertView = inflater.inflate(R.layout.ui_listitem_insurance_status, null);
                    statusHolder.title = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_status_title);
                    statusHolder.status = (TextView) convertView.findViewById(R.id.ui_listitem_insurance_adjust_group_date);
                    convertView.setTag(statusHolder);
                } else {
                    statusHolder = (StatusHolder) convertView.getTag();
                }
                // The status row reads the vehicle item's selected flag straight from the policy:
                // "投保" when selected, "不投保" otherwise.
                boolean selected = data.vehicleItem.selected;
                statusHolder.title.setText(selected ? "投保" : "不投保");
                showEndDate(statusHolder.status);
                return convertView;
            }
            default: {
                return convertView;
            }
        }
    }
}
