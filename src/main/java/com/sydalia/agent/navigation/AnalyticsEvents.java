/*
 * Thin wrappers that send analytics events through Umeng's MobclickAgent with the app-wide
 * context, dropping any call whose event id is null or empty.
 */
package com.sydalia.agent.navigation;

import android.text.TextUtils;

import com.sydalia.common.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class AnalyticsEvents {
    public static void logEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEvent(AppConfig.getContext(), eventId);
    }

    /**
     * The map's key-value pairs are sent as attributes of the event.
     */
    public static void logEvent(String eventId, Map<String, String> values) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEvent(AppConfig.getContext(), eventId, values);
    }
}
