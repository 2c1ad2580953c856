/*
 * Builds and sends the news requests: each method pairs an API path with a parser, starts from the
 * JSON body ApiRequest builds, adds its own fields, and hands the request to the shared
 * HttpClient, returning its RequestHandle. The callback gets what the parser returns.
 */
package com.sydalia.agent.core.data.api;

import com.android.util.http.HttpClient;
import com.android.util.net.callback.ApiCallback;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.base.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataApi {

	public static RequestHandle fetchNewsCategories(final ApiCallback callback) {
		ApiRequest request = new ApiRequest(ApiPaths.newsCategory, callback,
				new NewsCategoryParser());
		JSONObject body = request.buildBody();
		request.setBody(body);
		return HttpClient.getInstance().execute(request);
	}

	public static RequestHandle fetchNewsList(final String code, long lastId, final ApiCallback callback) {
		ApiRequest request = new ApiRequest(ApiPaths.newsList, callback,
				new NewsListParser(code));
		JSONObject body = request.buildBody();
		try {
			body.put("code", code);
			body.put("lastId", lastId);
			// pageNum is always sent as this fixed value, so callers pick the position only
			// through lastId.
			body.put("pageNum", 7);
		} catch (JSONException err) {
			err.printStackTrace();
		}
		request.setBody(body);
		return HttpClient.getInstance().execute(request);
	}

}
