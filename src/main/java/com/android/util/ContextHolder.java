package com.android.util;

import android.content.Context;

/**
 * Holds the application Context for the library's static helpers. The app's Application calls
 * init(Context) once, when it starts.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
