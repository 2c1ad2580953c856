/*
 * Shows a list of option groups, one row per group, with the group's name above a vertical stack
 * of tappable option labels that is rebuilt on every bind. Rows are recycled through an
 * InsuranceViewHolder kept as the row's tag. Each option label carries its OptionEntry as tag and
 * an ItemSelectListener that keeps one choice per group and redraws the list. The last row alone
 * hides its divider and shows an action view, whose click goes to the QuestionView's
 * onActionClick.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.OptionEntry;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.ui.insurance.helper.QuestionView;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.List;

public final class InsuranceListAdapter extends ArrayAdapter implements View.OnClickListener
{
    private final LayoutInflater inflater;
    private final int textColor;
    private final QuestionView listener;
    private final int drawablePadding;
    private final Context context;
    private final int verticalPadding;
    private final int horizontalPadding;
    /**
     * Not final because setItems swaps it; getCount and getItem read this field, so the adapter
     * follows the new list even though the constructor handed the first list to the superclass.
     */
    private List<OptionGroup> items;

    public InsuranceListAdapter(Context context, QuestionView listener, List<OptionGroup> items) {
        super(items);
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        textColor = Color.parseColor("#696c71");
        // 12dp becomes 36px at density 3.0.
        drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
        // 8dp gives 24px at density 3.0; the cast drops any fraction.
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, context.getResources().getDisplayMetrics());
        // 2dp gives 6px at density 3.0; it is doubled for the left side of each option.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics());
    }

    private OptionGroup getItemAt(int position) {
        return items.get(position);
    }

    /**
     * A null list would make the next getCount throw a NullPointerException.
     */
    public final void setItems(List<OptionGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup group) {
        TextView optionView;
        InsuranceViewHolder holder;
        if (contentView == null) {
            holder = new InsuranceViewHolder(this);
            contentView = inflater.inflate(R.layout.ui_listitem_question, null);
            holder.label = (TextView) contentView.findViewById(R.id.item_subject);
            holder.tagContainer = (LinearLayout) contentView.findViewById(R.id.item_options);
            holder.divider = contentView.findViewById(R.id.item_line);
            holder.actionView = contentView.findViewById(R.id.item_sure);
            contentView.setTag(holder);
        }else{
            holder = (InsuranceViewHolder) contentView.getTag();
        }
        OptionGroup item = getItemAt(position);
        holder.label.setText(item.name);
        LinearLayout optionsContainer = holder.tagContainer;
        List<OptionEntry> options = item.items;
        // A recycled row still holds the previous group's option labels, so clearing first keeps
        // them from piling up.
        optionsContainer.removeAllViews();
        for (OptionEntry optionEntry : options) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionView = new TextView(context);
            optionView.setTag(optionEntry);
            optionView.setText(optionEntry.value);
            optionView.setTextColor(this.textColor);
            optionView.setTextSize(16);
            // setCompoundDrawables draws only inside explicit bounds, so the icon is sized to its
            // intrinsic width and height first.
            Drawable icon = context.getResources().getDrawable(R.drawable.ic_option_check);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            optionView.setCompoundDrawables(icon, null, null, null);
            optionView.setCompoundDrawablePadding(drawablePadding);
            // Taken from the model so that a recycled row shows this group's current choice.
            optionView.setSelected(optionEntry.selected);
            // At density 3.0 this is 12px left, 6px right and 24px top and bottom.
            optionView.setPadding(horizontalPadding * 2, verticalPadding, horizontalPadding, verticalPadding);
            // The listener gets the container so it can clear the sibling options of the same
            // group.
            optionView.setOnClickListener(new ItemSelectListener(this, optionView, optionsContainer));
            optionsContainer.addView(optionView, layoutParams);
        }
        // With five groups, position 4 hides its divider and shows the action view, and positions
        // 0 to 3 do the opposite.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.actionView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        if(holder.actionView.getVisibility() == View.VISIBLE){
            holder.actionView.setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    public final void onClick(View v) {
        // Only the item_sure id is handled; with a null listener the click is dropped.
        switch (v.getId()) {
            case R.id.item_sure:
                if (listener != null) {
                    listener.onActionClick(v);
                    break;
                }
                break;
        }
    }
}
