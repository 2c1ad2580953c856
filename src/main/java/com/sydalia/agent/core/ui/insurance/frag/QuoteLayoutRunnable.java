/*
 * Sizes the quote list's spacer to the header's measured height plus 10 dp; it is posted on the
 * header so it runs after layout, when that height is known.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.util.device.DensityUtil;

final class QuoteLayoutRunnable implements Runnable {
    final QutoteListFrag frag;
    private final View header;

    QuoteLayoutRunnable(QutoteListFrag frag, View header) {
        this.frag = frag;
        this.header = header;
    }

    @Override
    public final void run() {
        // E.g. at density 2.0 the 10 dp is about 20 px, so a 300 px header gives a spacer about
        // 320 px tall.
        int height = header.getMeasuredHeight()
                + DensityUtil.dip2px(frag.context, 10.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        frag.spacerView.setLayoutParams(params);
    }
}
