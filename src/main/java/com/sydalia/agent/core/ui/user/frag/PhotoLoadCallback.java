/*
 * Image load callback for CarAddPhotoFrag that shows a loaded bitmap in the fragment's photoView.
 * The per-view onImageLoaded notification does nothing.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sydalia.agent.core.ui.user.region.ImageLoadCallback;

final class PhotoLoadCallback implements ImageLoadCallback {
    final CarAddPhotoFrag fragment;

    PhotoLoadCallback(CarAddPhotoFrag frag) {
		fragment = frag;
	}

	@Override
	public final void onImageLoaded(ImageView imageView, String url, Bitmap bitmap) {
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
        fragment.photoView.setImageBitmap(bitmap);
	}
}
