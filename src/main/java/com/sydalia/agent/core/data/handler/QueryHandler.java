package com.sydalia.agent.core.data.handler;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.TagListData;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;

/**
 * 佣金明细解析: one CommissionDetail per order in "list".
 */
public final class QueryHandler extends JsonParser {

    @Override
    public Object parse(JSONObject json) {
        TagListData data = new TagListData(json);
        JSONArray arr = json.optJSONArray("list");
        if (data.success && arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                data.tags.add(CommissionDetail.fromJson(arr.optJSONObject(i)));
            }
        }
        return data;
    }
}
