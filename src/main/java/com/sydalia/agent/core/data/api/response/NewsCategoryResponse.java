/*
 * Carries the category list together with the status fields read by BaseResponse. The constructor
 * never fills categories, so the list stays empty until a caller adds to it.
 */
package com.sydalia.agent.core.data.api.response;

import com.sydalia.agent.core.data.api.entity.NewsCategory;
import com.sydalia.agent.core.data.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资讯分类返回接口
 */
public final class NewsCategoryResponse extends BaseResponse {

    public List<NewsCategory> categories = new ArrayList<NewsCategory>();

    public NewsCategoryResponse(JSONObject data) {
        super(data);
    }
}
