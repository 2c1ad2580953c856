/*
 * Wraps a JSON response in an InsuranceDateData and, only when it reports success, copies both end
 * dates and the day count; missing keys read as 0.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.InsuranceDateData;

import org.json.JSONObject;

final class InsuranceDateParser extends JsonParser {

	@Override
	public final Object parse(JSONObject object) {
		InsuranceDateData dateData = new InsuranceDateData(object);
		if (dateData.success) {
			dateData.ciEndDate = object.optLong("ciEndDate");
			dateData.tciEndDate = object.optLong("tciEndDate");
			dateData.days = object.optInt("day");
		}
		return dateData;
	}
}
