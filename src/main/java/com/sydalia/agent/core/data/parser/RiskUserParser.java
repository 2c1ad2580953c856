/*
 * Parses a risk-user reply into a RiskPolicy, as DetailParser does for a plain Policy. On success
 * it copies seqNo, uid, vehicleId and the three risk text fields, fills quote details through
 * InsuranceFiller, and fills vehicleItem from the vehicle object.
 */
package com.sydalia.agent.core.data.parser;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.RiskPolicy;

import org.json.JSONObject;

// 风险用户鉴定
public final class RiskUserParser extends JsonParser {
	
	@Override
	public final Object parse(JSONObject jsonObject) {
		// planType is not read here, so it keeps Policy's initial value.
		RiskPolicy riskPolicy = new RiskPolicy(jsonObject);
		if(riskPolicy.success){
			riskPolicy.seqNo = jsonObject.optString("seqNo");
			riskPolicy.uid = jsonObject.optLong("uid");
			riskPolicy.vehicleId = jsonObject.optLong("vehicleId");
			riskPolicy.userType = jsonObject.optString("userType");
			riskPolicy.userDesc = jsonObject.optString("userDesc");
			riskPolicy.riskTips = jsonObject.optString("riskTips");
			InsuranceFiller.fillQuoteDetail(riskPolicy, jsonObject);
			
            JSONObject vehicleObj = jsonObject.optJSONObject("vehicle");
            InsuranceFiller.fillInsurance(riskPolicy.vehicleItem, vehicleObj);
		}
		return riskPolicy;
	}

}
