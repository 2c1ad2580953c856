package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.OrderData;

import org.json.JSONObject;

/**
 * Carries the partner order result in an OrderData: its order id, needVerifyCode and msg.
 */
final class VerifyCodeParser extends JsonParser {

    public VerifyCodeParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        OrderData result = new OrderData(response);
        result.orderId = response.optLong("orderId");
        // true only when needVerifyCode is exactly 1. A missing field counts as 0.
        result.needVerifyCode = response.optInt("needVerifyCode") == 1;
        result.message = response.optString("msg");
        return result;
    }
}
