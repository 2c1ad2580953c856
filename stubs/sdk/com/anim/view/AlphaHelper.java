package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Stand-in for a view helper, kept under the name the code uses: NineOldAndroids' ViewHelper
 * does the work.
 */
public final class AlphaHelper {

    private AlphaHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }
}
