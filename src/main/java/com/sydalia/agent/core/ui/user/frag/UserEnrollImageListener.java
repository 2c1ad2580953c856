/*
 * After an image loads into one of UserEnrollFrag's three card views, stores its URL in the
 * matching userInfo field; the views are matched by reference, and a view that matches none is
 * ignored.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sydalia.agent.core.ui.user.region.ImageLoadCallback;

final class UserEnrollImageListener implements ImageLoadCallback {
    final UserEnrollFrag owner;

    UserEnrollImageListener(UserEnrollFrag frag) {
        owner = frag;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
    }

    @Override
    public final void onImageLoaded(ImageView imageView, String imageUrl, Bitmap bitmap) {
        if (imageView == owner.bankCardView) {
            owner.userInfo.bankCardFacade = imageUrl;
        } else if (imageView == owner.idCardFrontView) {
            owner.userInfo.idCardFacade = imageUrl;
        } else if (imageView == owner.idCardBackView) {
            owner.userInfo.idCardBack = imageUrl;
        }
    }
}
