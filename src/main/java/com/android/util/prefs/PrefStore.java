package com.android.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.util.ContextHolder;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public final class PrefStore {

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        return ContextHolder.get().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Returns 0 when the key is absent. */
    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Returns null when the key is absent. */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
