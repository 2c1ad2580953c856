/*
 * A compound view that inflates the service-phone layout into itself and wires its call button to
 * a DialClickListener. All three constructors end in initViews, so the layout is built whether the
 * view is created from code or from XML.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sydalia.agent.R;

/**
 * 服务热线条目
 */
@SuppressLint("NewApi")
public class ServicePhoneView extends LinearLayout {

    private LinearLayout callButton;

    public ServicePhoneView(Context context) {
        super(context);
        initViews();
    }

    public ServicePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ServicePhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly under this LinearLayout.
        View.inflate(getContext(), R.layout.ui_attachment_servicephone, this);
        // The layout's call button must be a LinearLayout, or this cast throws ClassCastException.
        callButton = (LinearLayout) findViewById(R.id.view_attachment_servicephone_button_call);
        callButton.setOnClickListener(new DialClickListener(this));
    }

}
