package com.android.util.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.util.ContextHolder;

/**
 * Short toasts on the application Context. Called from the main thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        // An empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(ContextHolder.get(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(ContextHolder.get().getString(resId));
    }

    public static void showLoading() {
        show("加载中…");
    }
}
