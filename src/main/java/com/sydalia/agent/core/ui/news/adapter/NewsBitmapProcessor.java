/*
 * Image post-processor for NewsAdapter: runs each bitmap through ImageUtils.process with the
 * adapter's context and returns the result.
 */
package com.sydalia.agent.core.ui.news.adapter;

import android.graphics.Bitmap;

import com.android.util.image.ImageUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class NewsBitmapProcessor implements BitmapProcessor {

    final NewsAdapter adapter;

    NewsBitmapProcessor(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        Bitmap roundedBitmap = ImageUtils.process(adapter.getContext(), bitmap);
        // The input is recycled only when a different bitmap came back, since recycling the
        // returned object would break its display.
        if (roundedBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return roundedBitmap;
    }

}
