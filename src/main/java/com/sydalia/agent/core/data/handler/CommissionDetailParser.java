/*
 * Turns a commission-detail response into a CommissionDetailData. The wrapper reads the response
 * itself, and each entry of the "list" array becomes a CommissionDetail in its details list.
 */
package com.sydalia.agent.core.data.handler;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.CommissionDetailData;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;

/**
 * 佣金明细解析: one CommissionDetail per order in "list".
 */
public final class CommissionDetailParser extends JsonParser {

    @Override
    public Object parse(JSONObject json) {
        CommissionDetailData data = new CommissionDetailData(json);
        JSONArray arr = json.optJSONArray("list");
        // A failed response or a missing "list" adds nothing to details. The data object is still
        // returned, so the caller can read the failure.
        if (data.success && arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                data.details.add(CommissionDetail.fromJson(arr.optJSONObject(i)));
            }
        }
        return data;
    }
}
