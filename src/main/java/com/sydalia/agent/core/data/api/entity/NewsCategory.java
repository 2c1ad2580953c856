/*
 * Holds one news category as a code and name pair that the cache layer can store. fromJson builds
 * it from a server object, toJsonString writes it back as text, and the cache reads that text back
 * through parse, which goes through the private fromJsonString. The cache key is the NEWS_CATEGORY
 * prefix plus the code, so two categories with the same code share one key.
 */
package com.sydalia.agent.core.data.api.entity;

import com.android.util.cache.Cacheable;
import com.sydalia.agent.core.data.base.CacheKeyType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯分类
 */
public final class NewsCategory implements Cacheable, Serializable {

    /**
     * 编码
     */
    public String code;
    /**
     * 名称
     */
    public String name;

    public static NewsCategory fromJson(JSONObject json) {
        NewsCategory entity = new NewsCategory();
        // optString gives an empty string for a missing key, so neither field is left null after
        // parsing.
        entity.code = json.optString("code");
        entity.name = json.optString("name");
        return entity;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static NewsCategory fromJsonString(String jsonString) {
        NewsCategory newsCategory = null;
        try {
            // When the text is not valid JSON the error is only logged, and parse hands null back
            // to the cache.
            newsCategory = fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsCategory;
    }

    @Override
    public String getCacheKey() {
        return CacheKeyType.NEWS_CATEGORY.key + "|" + code;
    }

    @Override
    public String getCacheType() {
        return CacheKeyType.NEWS_CATEGORY.key;
    }

    @Override
    public long getCacheTime() {
        return 0;
    }

    @Override
    public Object parse(String data) {
        return fromJsonString(data);
    }

}
