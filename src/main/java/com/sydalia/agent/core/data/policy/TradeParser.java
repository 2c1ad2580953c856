package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.Announcement;

import org.json.JSONObject;

/**
 * Reuses Announcement fields to carry the underwriting result.
 */
final class TradeParser extends JsonParser {

    public TradeParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        Announcement result = new Announcement(response);
        // headline holds tradeNo and content holds payForward. Missing values become 0 or an empty
        // string.
        result.announcementId = response.optLong("orderId");
        result.headline = response.optString("tradeNo");
        result.content = response.optString("payForward");
        return result;
    }
}
