/*
 * Bar of two buttons inflated from a layout. Every constructor inflates it, so leftButton and
 * rightButton are set as soon as the bar exists. setButtonTexts changes both labels in one call.
 * The bar sets no click listeners itself, so callers attach them to the public buttons.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sydalia.agent.R;

public class OrderDetailBottomBar extends RelativeLayout {

    public Button leftButton;
    public Button rightButton;

    public OrderDetailBottomBar(Context context) {
        super(context);
        initViews();
    }

    public OrderDetailBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderDetailBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_order_button_bar, this);

        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
    }

    public final void setButtonTexts(String left, String right) {
        leftButton.setText(left);
        rightButton.setText(right);
    }

}
