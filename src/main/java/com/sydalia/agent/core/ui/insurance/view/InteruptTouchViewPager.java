/*
 * ViewPager that claims each touch gesture from its first event and hands it back to ancestor
 * views when the gesture turns vertical or pushes past the first or last page. All of this happens
 * in dispatchTouchEvent, before ViewPager sees the event, by setting and clearing
 * requestDisallowInterceptTouchEvent. The intercept and touch overrides only defer to ViewPager.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.util.device.DensityUtil;

public class InteruptTouchViewPager extends ViewPager {

    private float edgeSlop;
    private float downY;
    private float downX;
    private boolean touching;

    public InteruptTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal movement must exceed 5 dp before an edge swipe is handed back.
        edgeSlop = DensityUtil.dip2px(context, 5.0F);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks ancestor interception from the start, so an enclosing scroller can't take
                // the gesture before the pager decides.
                requestDisallowInterceptTouchEvent(true);
                touching = true;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    int current = getCurrentItem();
                    final float dX = x - downX; // 水平方向距离
                    final float dY = y - downY; // 垂直方向距离
                    // Compares distances from the down point. Example: dX 10 and dY 20 count as
                    // vertical, so ancestors may intercept again.
                    if (Math.abs(dY) > Math.abs(dX)) {
                        // 垂直手势
                        requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 水平向右手势, 已在最左边时交给外部处理
                        if (dX > edgeSlop && current == 0) {
                            // Clearing touching stops further checks for this gesture, so it stays
                            // with the ancestors until the next ACTION_DOWN.
                            touching = false;
                            requestDisallowInterceptTouchEvent(false);
                        }

                        // 水平向左手势, 已在最右边时交给外部处理
                        if (dX < -edgeSlop && current == getAdapter().getCount() - 1) {
                            touching = false;
                            requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
