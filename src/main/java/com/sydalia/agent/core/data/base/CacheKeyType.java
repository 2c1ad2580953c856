/*
 * Cache key prefixes. The news entities use key both as their cache type and as their key prefix.
 */
package com.sydalia.agent.core.data.base;

public enum CacheKeyType {

    USER("user"),
    INSURANCE_MARK("insurance_mark"),
    NEWS_CATEGORY("news_category"),
    NEWS_LIST("news_list"),
    CAR(""),
    ADDRESS("address"),
    COMMISSION_DETAIL("commission_detail");

    public String key;

    private CacheKeyType(String key) {
        this.key = key;
    }
}
