package com.sydalia.common;

import android.content.Context;

/**
 * The app's start-up settings. The Application fills them, with its Context, when the app starts.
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

    private static Context context;

    private AppConfig() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
