/*
 * Parses a plan detail reply into a Policy. On success it copies the id fields and planType, lets
 * InsuranceFiller fill the quote details, then fills vehicleItem from the vehicle object. A failed
 * reply comes back with defaults.
 */
package com.sydalia.agent.core.data.parser;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.Policy;

import org.json.JSONObject;

//保单详情解析
public final class DetailParser extends JsonParser {

    @Override
    public final Object parse(JSONObject jsonObject) {
        Policy policy = new Policy(jsonObject);
        if (policy.success) {
            policy.uid = jsonObject.optLong("uid");
            policy.seqNo = jsonObject.optString("seqNo");
            policy.vehicleId = jsonObject.optLong("vehicleId");
            // A missing planType becomes 0 through optInt and replaces the field's initial value.
            policy.planType = jsonObject.optInt("planType");
            InsuranceFiller.fillQuoteDetail(policy, jsonObject);
            JSONObject vehicleObj = jsonObject.optJSONObject("vehicle");
            InsuranceFiller.fillInsurance(policy.vehicleItem, vehicleObj);
        }
        return policy;
    }
}
