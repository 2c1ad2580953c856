package com.android.util.log;

import android.util.Log;

/**
 * Debug logging through android.util.Log; a null message is logged as "null".
 */
public final class LogUtil {

    public static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
