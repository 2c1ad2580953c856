package com.b.a.b;

import android.graphics.Bitmap;

import com.b.a.b.g.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Stand-in for an image loader's display options builder, kept under the name the code uses:
 * each step is handed to Universal-Image-Loader's DisplayImageOptions.Builder.
 */
public final class e_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** Image shown while loading. */
    public e_2 b(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** Image shown for an empty address. */
    public e_2 c(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** Image shown when loading fails. */
    public e_2 a(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    /** Keeps loaded images in memory. */
    public e_2 b() {
        builder.cacheInMemory(true);
        return this;
    }

    /** Keeps loaded images on disk. */
    public e_2 a() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** Runs the processor on each loaded image before it is shown. */
    public e_2 a(final a_2 processor) {
        builder.postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return processor.a(bitmap);
            }
        });
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public d_2 c() {
        return new d_2(builder.build());
    }
}
