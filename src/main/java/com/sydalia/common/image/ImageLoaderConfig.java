package com.sydalia.common.image;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * How the app's loaded images appear.
 */
public final class ImageLoaderConfig {

    private ImageLoaderConfig() {
    }

    /** Loaded images fade in. */
    public static BitmapDisplayer createDisplayer() {
        return new FadeInBitmapDisplayer(300);
    }
}
