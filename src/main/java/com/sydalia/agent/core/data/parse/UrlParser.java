/*
 * Wraps a JSON response in a TextData and, on success, puts its "url" string into text; a missing
 * key gives an empty string.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.TextData;

import org.json.JSONObject;

final class UrlParser extends JsonParser {

	@Override
	public final Object parse(JSONObject object) {
		TextData textData = new TextData(object);
		if (textData.success) {
			textData.text = object.optString("url");
		}
		return textData;
	}
}
