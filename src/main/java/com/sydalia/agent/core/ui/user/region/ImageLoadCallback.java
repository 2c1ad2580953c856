package com.sydalia.agent.core.ui.user.region;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told of the photo a PhotoPanel's PhotoPicker got for a slot.
 */
public interface ImageLoadCallback {

    /** The picked photo, as soon as it is read (it is already shown in the slot's view). */
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * The slot's photo is ready: url is the uploaded photo's address in busy mode, otherwise the
     * path of the saved file (null when it could not be saved).
     */
    void onImageLoaded(ImageView imageView, String url, Bitmap bitmap);
}
