/*
 * Wraps the library's singleton ImageLoader in a lazily made singleton of its own. The first
 * getInstance call initialises the library with the default configuration for the app context,
 * unless it is already initialised.
 */
package com.sydalia.common.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydalia.common.AppConfig;

/**
 * The app's image loader: Universal-Image-Loader, set up with its defaults on first use.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final com.nostra13.universalimageloader.core.ImageLoader loader;

    private ImageLoader() {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppConfig.getContext()));
        }
    }

    /**
     * Synchronized, so two threads asking first still create a single wrapper.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        loader.displayImage(url, view, options);
    }

    /** Loads the image into the caches, for later display. */
    public void loadImage(String url, DisplayImageOptions options) {
        // No listener is passed, so nothing is told when the load ends or fails.
        loader.loadImage(url, options, null);
    }
}
