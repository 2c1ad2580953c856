/*
 * Scales the view to 90% on both axes while it is pressed and back to full size when released.
 */
package common.widget.scaleable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button that shrinks a little while pressed.
 */
public class ScaleableTextView extends TextView {

    public ScaleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setScaleX(pressed ? 0.9f : 1f);
        setScaleY(pressed ? 0.9f : 1f);
    }
}
