/*
 * Draws count dots centred in the view and relays a ViewPager's page events. setViewPager takes
 * over the pager's change listener, records the current page and passes every event on to the
 * caller's listener. Only onPageSelected moves the marked dot. count comes only from setCount, so
 * the caller must set it to the pager's page count.
 */
package common.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sydalia.agent.R;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot marked.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private int count;

    private int current;

    private ViewPager.OnPageChangeListener listener;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels, so the dots keep their size on any screen.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /** Follows the pager's pages and hands its page events on to the listener. */
    public void setViewPager(ViewPager pager, ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
        current = pager.getCurrentItem();
        pager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres are four radii apart, which leaves two radii of space between dots. Example: 3
        // dots, radius 8px, width 200: gap 32, first x = (200 - 64) / 2 = 68, centres at 68, 100
        // and 132.
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(getResources().getColor(i == current
                    ? R.color.indicator_selected : R.color.indicator_normal));
            canvas.drawCircle(x + gap * i, y, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
