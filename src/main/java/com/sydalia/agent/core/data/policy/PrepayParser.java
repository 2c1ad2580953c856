/*
 * Wraps the prepay reply in a Remark whose remark field carries the reply's prepayId.
 */
package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.Remark;

import org.json.JSONObject;

final class PrepayParser extends JsonParser {

    public PrepayParser() {
    }

    @Override
    public final Object parse(final JSONObject response) {
        Remark result = new Remark(response);
        // On failure, remark keeps whatever Remark's constructor set.
        if (result.success) {
            result.remark = response.optString("prepayId");
        }
        return result;
    }
}
