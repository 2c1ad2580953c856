package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.OrderData;

import org.json.JSONObject;

/**
 * Carries the underwriting result in an OrderData.
 */
final class TradeParser extends JsonParser {

    public TradeParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        OrderData result = new OrderData(response);
        // Missing values become 0 or an empty string.
        result.orderId = response.optLong("orderId");
        result.tradeNo = response.optString("tradeNo");
        result.payForward = response.optString("payForward");
        return result;
    }
}
