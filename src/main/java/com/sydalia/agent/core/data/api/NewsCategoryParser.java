/*
 * Turns a category reply into a NewsCategoryResponse. A failed or list-less reply is returned with
 * no categories added. Otherwise each element of "list" becomes a NewsCategory, and the result is
 * sorted with ListUtils before it is returned.
 */
package com.sydalia.agent.core.data.api;

import com.android.util.db.ListUtils;
import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.api.entity.NewsCategory;
import com.sydalia.agent.core.data.api.response.NewsCategoryResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsCategoryParser extends JsonParser {

	@Override
	public final Object parse(JSONObject jsonObject) throws JSONException {
		NewsCategoryResponse response = new NewsCategoryResponse(jsonObject);
		if (!response.success) {
			return response;
		}
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		if (jsonArray == null) {
			return response;
		}

		for (int i = 0; i < jsonArray.length(); ++i) {
			// getJSONObject throws JSONException for an element that is not an object, and that
			// exception leaves parse.
			JSONObject item = jsonArray.getJSONObject(i);
			NewsCategory category = NewsCategory.fromJson(item);
			response.categories.add(category);
		}
		ListUtils.sort(response.categories);
		return response;
	}

}
