/*
 * Turns a monthly commission-total response into a CommissionTotalData. The wrapper reads the
 * response itself, and each entry of the "list" array becomes a CommissionTotal in its totals
 * list.
 */
package com.sydalia.agent.core.data.handler;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.CommissionTotalData;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;

/**
 * 佣金月度汇总解析: one CommissionTotal per month in "list".
 */
public final class CommissionTotalParser extends JsonParser {

    @Override
    public Object parse(JSONObject json) {
        CommissionTotalData data = new CommissionTotalData(json);
        JSONArray arr = json.optJSONArray("list");
        // A failed response or a missing "list" adds nothing to totals. The data object is
        // returned either way.
        if (data.success && arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                data.totals.add(CommissionTotal.fromJson(arr.optJSONObject(i)));
            }
        }
        return data;
    }
}
