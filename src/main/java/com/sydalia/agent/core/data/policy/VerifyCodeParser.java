package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.Announcement;

import org.json.JSONObject;

/**
 * Reuses Announcement fields: announcementId holds the order id and linkUrl holds msg.
 */
final class VerifyCodeParser extends JsonParser {

    public VerifyCodeParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        Announcement result = new Announcement(response);
        result.announcementId = response.optLong("orderId");
        // true only when needVerifyCode is exactly 1. A missing field counts as 0.
        result.enabled = response.optInt("needVerifyCode") == 1;
        result.linkUrl = response.optString("msg");
        return result;
    }
}
