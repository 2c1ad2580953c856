/*
 * Wraps a single PopupWindow, which the four-argument constructor creates. The other two
 * constructors inflate a layout and choose size and animation before delegating to it. Callers
 * then look up child views with findItemView and show the window either as a drop-down or at the
 * bottom of a parent. The same window object is reused across show and dismiss calls.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.sydalia.agent.R;

@SuppressLint("NewApi")
public final class PopupWindowHelper {
    private PopupWindow popupWindow;

    public PopupWindowHelper(final Context context, int width) {
        // Default popup layout at the given width with wrapped height; -1 means no animation
        // style.
        this(View.inflate(context, R.layout.ui_popup, null), width, LayoutParams.WRAP_CONTENT, -1);
    }

    public PopupWindowHelper(final Context context, final int layoutId, int height) {
        // Full-width popup of the given height, using popup_animation.
        this(View.inflate(context, layoutId, null), LayoutParams.MATCH_PARENT, height, R.style.popup_animation);
    }

    public PopupWindowHelper(final View layout, final int width, final int height, final int styleRes) {
        popupWindow = new PopupWindow(layout, width, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older Android releases a PopupWindow needs a background before outside touches
        // dismiss it, so an empty drawable is set here.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The -1 sentinel leaves the window's default animation in place.
        if (styleRes != -1) {
            popupWindow.setAnimationStyle(styleRes);
        }
    }

    public final View findItemView(final int id) {
        return popupWindow.getContentView().findViewById(id);
    }

    /**
     * Replaces the empty background with the blue clickable drawable, resolved through the content
     * view's context.
     */
    public final void resetBackground() {
        Context context = popupWindow.getContentView().getContext();
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_solid_blue_clickable));
    }

    public final void showAtBottom(final View parent) {
        // Placed at the bottom of the window that holds parent, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    public final void showAsDropDown(final View anchor) {
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
}
