package com.sydalia.common;

import android.content.Context;

import com.android.util.ContextHolder;

/**
 * The app's start-up settings. The Application fills them when the app starts; the Context is the
 * one it gives the utility library.
 */
public final class AppConfig {

    /** Root of every server address; ends with "/". */
    public static String baseUrl;

    public static boolean debuggable;

    public static boolean isTest;

    public static boolean webSplashEnabled;

    public static boolean animationEnabled = true;

    public static String appId;

    public static String appVersion;

    public static String versionName;

    public static String version;

    private AppConfig() {
    }

    public static Context getContext() {
        return ContextHolder.get();
    }

    public static String getString(int resId) {
        return ContextHolder.get().getString(resId);
    }
}
