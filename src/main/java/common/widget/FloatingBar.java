package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sydalia.agent.R;

/**
 * A panel of choices (the list control_bar_list) that floats over the page from the bottom; a tap
 * on the shaded rest of the page closes it.
 */
public class FloatingBar extends FrameLayout implements View.OnClickListener {

    public FloatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the panel, closed. */
    public void init() {
        View.inflate(getContext(), R.layout.floating_bar, this);
        setBackgroundResource(R.color.floating_bar_shade);
        setOnClickListener(this);
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
