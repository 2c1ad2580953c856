package com.android.util.text;

import android.widget.TextView;

/**
 * Reads what the user typed. Results are trimmed and never null.
 */
public final class InputUtil {

    private InputUtil() {
    }

    public static String getText(TextView view) {
        return trim(view.getText() == null ? null : view.getText().toString());
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** True when s is not empty and holds only digits. */
    public static boolean isDigits(String s) {
        return s != null && s.matches("\\d+");
    }

    /** Drops the spaces and dashes of a phone number. */
    public static String formatPhone(String phone) {
        return trim(phone).replaceAll("[\\s-]", "");
    }
}
