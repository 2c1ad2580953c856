package com.android.util.b;

import com.android.util.prefs.PrefStore;

/**
 * Boolean settings under the names GuideFrag calls; they are kept by PrefStore.
 */
public final class b {

    private b() {
    }

    public static void a(String key, boolean value) {
        PrefStore.putBoolean(key, value);
    }

    public static boolean b(String key, boolean defValue) {
        return PrefStore.getBoolean(key, defValue);
    }
}
