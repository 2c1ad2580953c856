/*
 * A submit bar made of a text label and a loading icon, inflated into this LinearLayout.
 * setPendingText switches the bar into a busy state with a spinning icon. reset returns it to the
 * fixed "确定" label, enabled and with the icon hidden, so the two calls are meant to be used as a
 * pair.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

/**
 * 确定按钮
 *
 */
@SuppressLint("NewApi")
public class SubmitBar extends LinearLayout {
    private ImageView loadingIcon;
    private TextView label;

    public SubmitBar(Context context) {
        super(context);
        initViews();
    }

    public SubmitBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubmitBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.ui_bar_submit, this);
        loadingIcon = (ImageView) findViewById(R.id.ui_bar_submit_loading);
        label = (TextView) findViewById(R.id.ui_bar_submit_label);
    }

    /**
     * Undoes setPendingText by restoring the default label and enabling clicks again.
     */
    public final void reset() {
        label.setText("确定");
        setEnabled(true);
        // The spin repeats forever, so it has to be cleared explicitly; hiding the icon alone
        // would leave the animation attached.
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the given text and disables the bar. A disabled view receives no clicks, so it stays
     * inert until reset is called.
     * The loading icon shows and spins meanwhile.
     */
    public final void setPendingText(final String text) {
        label.setText(text);
        setEnabled(false);
        loadingIcon.setVisibility(View.VISIBLE);
        // Pivots at the icon's centre (0.5 of its own width and height) for one full 0–360 degree
        // turn.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // One turn every 800 ms, repeated without end, with a linear interpolator so the speed
        // stays constant.
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(spin);
    }
}
