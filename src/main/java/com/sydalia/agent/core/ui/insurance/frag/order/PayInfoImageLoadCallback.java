/*
 * Records the source path of each ID card photo: when an image loads into the front or back photo
 * view, its path goes into the matching fragment field.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sydalia.agent.core.ui.user.region.ImageLoadCallback;

final class PayInfoImageLoadCallback implements ImageLoadCallback {
    final InsurancePayInfoFrag payInfoFrag;


    PayInfoImageLoadCallback(InsurancePayInfoFrag payInfoFrag) {
        this.payInfoFrag = payInfoFrag;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onImageLoaded(ImageView imageView, String path, Bitmap bitmap) {
        // Views are matched by identity, so images in any other view are ignored, and the bitmap
        // is not kept.
        if (imageView == payInfoFrag.idFrontPhoto) {
            payInfoFrag.idFrontPath = path;
        } else if (imageView == payInfoFrag.idBackPhoto) {
            payInfoFrag.idBackPath = path;
        }
    }
}
