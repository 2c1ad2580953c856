package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.PointsData;

import org.json.JSONObject;

final class InsuranceDateParser extends JsonParser {

	@Override
	public final Object parse(JSONObject object) {
		PointsData pointsData = new PointsData(object);
		// start and end carry the two insurance end dates rather than a range; count takes "day".
		if (pointsData.success) {
			pointsData.start = object.optLong("ciEndDate");
			pointsData.end = object.optLong("tciEndDate");
			pointsData.count = object.optInt("day");
		}
		return pointsData;
	}
}
