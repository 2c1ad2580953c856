package com.sydalia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

/**
 * A page's title bar: the back button, the title and a right-hand button that shows a text or an
 * icon. Back acts like the back key unless setListener gives it another action.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    public final View backButton;

    public final TextView titleText;

    public final TextView rightButton;

    private View.OnClickListener backListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this, true);
        setBackgroundResource(R.color.title_bar_bg);
        backButton = findViewById(R.id.title_left_button);
        titleText = (TextView) findViewById(R.id.title_text_view);
        rightButton = (TextView) findViewById(R.id.title_right_button);
        backButton.setOnClickListener(this);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** Shows the text on the right button; an empty text hides the button. */
    public void setRightText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the drawable as the right button, with no text. */
    public void setRightIcon(int drawableRes) {
        rightButton.setText("");
        rightButton.setBackgroundResource(drawableRes);
        rightButton.setVisibility(View.VISIBLE);
    }

    /** The back button's action instead of the back key's. */
    public void setListener(View.OnClickListener listener) {
        backListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (backListener != null) {
            backListener.onClick(v);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
