package com.sydalia.agent.core.ui.splash;

import android.view.View;
import android.widget.ImageView;

/* Guide image sizer */
final class GuideImageSizer implements Runnable {
    final GuideFrag fragment;

    private final View container; private final ImageView imageView;

    GuideImageSizer(GuideFrag guideFrag, View imageContainer, ImageView guideImage)
    {
        super();
        fragment = guideFrag;
        container = imageContainer;
        imageView = guideImage;
    }

    @Override
    public final void run() {
        int h = container.getMeasuredHeight();
        // Scales width to keep the drawable's aspect ratio at the container height. For example,
        // height 800 with a 540x960 drawable gives 450. Needs a drawable with nonzero intrinsic
        // height.
        int w = Math.round(h * imageView.getDrawable().getIntrinsicWidth() * 1.0F / imageView.getDrawable().getIntrinsicHeight());
        imageView.getLayoutParams().width = w;
        // The view is already laid out, so it takes the new width only on a new layout.
        imageView.requestLayout();
    }
}
