/*
 * Renders one insurance item as a row of a price comparison: name, price, chosen option and a
 * signed extra amount for the exempt add-on. setData decides each part from the item alone, and
 * both amounts are turned into text by CompanyRepository.formatPrice.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;

public class CompanyInsuranceItemView extends RelativeLayout {
    private TextView nameText;
    private TextView priceText;
    private TextView selectedOptionText;
    private TextView diffText;

    public CompanyInsuranceItemView(final Context context) {
        super(context);
        initViews();
    }

    public CompanyInsuranceItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompanyInsuranceItemView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // inflate with this as the root returns this, so view.findViewById and findViewById search
        // the same children.
        final View view = inflate(getContext(), R.layout.view_compare_price_item, this);
        nameText = (TextView) view.findViewById(R.id.name_text);
        priceText = (TextView) view.findViewById(R.id.price_text);
        selectedOptionText = (TextView) view.findViewById(R.id.option_view);
        diffText = (TextView) findViewById(R.id.addition_text);
    }

    public final void setData(final InsuranceItem item) {
        nameText.setText(item.name);
        // Only a positive price is shown, in dark text; a zero or negative price leaves an empty
        // gray text at the same size.
        if (item.price > 0) {
            priceText.setTextSize(15);
            priceText.setTextColor(Color.parseColor("#333333"));
            priceText.setText(CompanyRepository.formatPrice(item.price));
        } else {
            priceText.setTextSize(15);
            priceText.setTextColor(Color.parseColor("#ababab"));
            priceText.setText("");
        }
        // The option label is hidden unless the item is selected, has a chosen option and that
        // option's value does not contain the marker text tested here.
        if (!item.selected || item.selectedOption == null
                || item.selectedOption.value.contains("投保")) {
            selectedOptionText.setVisibility(View.GONE);
        } else {
            selectedOptionText.setText(item.selectedOption.value);
        }

        final double additionalExempt = item.additionalExempt;
        // Zero hides the difference label. Otherwise the sign picks the icon and background and
        // the magnitude becomes the text: for example -12.5 gets the minus icon, the blue label
        // and the formatted 12.5.
        if (additionalExempt == 0) {
            diffText.setVisibility(View.GONE);
        } else {
            boolean bool = additionalExempt > 0;
            Drawable add;
            if (bool) {
                add = getContext().getResources().getDrawable(R.drawable.icon_add);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; with empty bounds the icon would have no size to draw
                // at.
                add.setBounds(0, 0, add.getIntrinsicWidth(), add.getIntrinsicHeight());
                diffText.setCompoundDrawables(add, null, null, null);
                diffText.setBackgroundResource(R.drawable.label_red_bg);
            } else {
                add = getContext().getResources().getDrawable(R.drawable.icon_minus);
                add.setBounds(0, 0, add.getIntrinsicWidth(), add.getIntrinsicHeight());
                diffText.setCompoundDrawables(add, null, null, null);
                diffText.setBackgroundResource(R.drawable.label_blue_bg);
            }
            diffText.setText(CompanyRepository.formatPrice(Math.abs(additionalExempt)));
            diffText.setVisibility(View.VISIBLE);
        }
    }
}
