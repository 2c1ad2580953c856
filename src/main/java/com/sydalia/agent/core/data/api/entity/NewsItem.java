/*
 * Holds one news article that the cache layer can store. It is read from a server object by
 * fromJson, written to text by toJsonString, and rebuilt from that text by parse through the
 * private fromJsonString. Each item is cached under the NEWS_LIST type, keyed by its category code
 * and article id.
 */
package com.sydalia.agent.core.data.api.entity;

import com.android.util.cache.Cacheable;
import com.sydalia.agent.core.data.base.CacheKeyType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsItem implements Cacheable, Serializable {

    /**
     * 文章id
     */
    public long id;

    /**
     * 分类值ID
     */
    public String code;
    /**
     * 文章标题
     */
    public String title;
    /**
     * 文章描述
     */
    public String summary;
    /**
     * 文章图标
     */
    public String icon;

    /**
     * 文章页面地址
     */
    public String url;

    public static NewsItem fromJson(JSONObject json) {
        NewsItem newsItem = new NewsItem();
        // optLong yields 0 when id is missing, and optString yields an empty string for a missing
        // key.
        newsItem.id = json.optLong("id");
        newsItem.code = json.optString("code");
        newsItem.title = json.optString("title");
        newsItem.summary = json.optString("summary");
        newsItem.icon = json.optString("icon");
        newsItem.url = json.optString("url");
        return newsItem;
    }

    private static NewsItem fromJsonString(String jsonString) {
        NewsItem newsItem = null;
        try {
            // Invalid JSON text is only logged, so parse returns null to the cache instead of
            // throwing.
            newsItem = fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsItem;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("code", code);
            json.put("title", title);
            json.put("summary", summary);
            json.put("icon", icon);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String getCacheKey() {
        // Including both code and id keeps items apart. For example, code news and id 42 give the
        // key news_list|news|42.
        return CacheKeyType.NEWS_LIST.key + "|" + code + "|" + id;
    }

    @Override
    public String getCacheType() {
        return CacheKeyType.NEWS_LIST.key;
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
