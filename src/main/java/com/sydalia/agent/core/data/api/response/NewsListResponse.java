/*
 * Carries the article list together with the status fields from BaseResponse. The constructor
 * leaves newsItems empty for a caller to fill.
 */
package com.sydalia.agent.core.data.api.response;

import com.sydalia.agent.core.data.api.entity.NewsItem;
import com.sydalia.agent.core.data.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章列表返回接口
 */
public final class NewsListResponse extends BaseResponse {

    public List<NewsItem> newsItems = new ArrayList<NewsItem>();

    public NewsListResponse(JSONObject data) {
        super(data);
    }

}
