package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for an image loader's display options, kept under the name the code uses: it holds
 * Universal-Image-Loader's DisplayImageOptions, which do the work.
 */
public final class d_2 {

    public final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
