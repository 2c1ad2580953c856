/*
 * Turns a JSON reply into a BaseResponse carrying its msg text; ApiRequests uses it for the order
 * check.
 */
package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.base.BaseResponse;

import org.json.JSONObject;

final class MessageParser extends JsonParser {

    public MessageParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        BaseResponse result = new BaseResponse(response);
        // optString yields an empty string when msg is absent.
        result.msg = response.optString("msg");
        return result;
    }
}
