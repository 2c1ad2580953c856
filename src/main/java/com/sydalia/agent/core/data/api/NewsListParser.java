/*
 * Turns a news list reply into a NewsListResponse, copying the requested category code into each
 * item before building a NewsItem from it. A failed or list-less reply comes back without items.
 */
package com.sydalia.agent.core.data.api;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.api.entity.NewsItem;
import com.sydalia.agent.core.data.api.response.NewsListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsListParser extends JsonParser {

	private final String code;

	NewsListParser(String code) {
		this.code = code;
	}

	@Override
	public final Object parse(JSONObject jsonObject) throws JSONException {
		NewsListResponse response = new NewsListResponse(jsonObject);
		if (!response.success) {
			return response;
		}

		JSONArray jsonArray = jsonObject.optJSONArray("list");
		if (jsonArray == null) {
			return response;
		}
		for (int i = 0; i < jsonArray.length(); ++i) {
			JSONObject item = jsonArray.getJSONObject(i);
			// Writing code into the item JSON lets NewsItem.fromJson read it like a server field.
			// Items keep server order.
			item.put("code", code);
			NewsItem newsItem = NewsItem.fromJson(item);
			response.newsItems.add(newsItem);
		}

		return response;
	}

}
