package com.android.util.cache;

/**
 * An entity that can be written as JSON text under a cache key and read back with parse.
 */
public interface Cacheable {

    String toJsonString();

    String getCacheKey();

    String getCacheType();

    long getCacheTime();

    Object parse(String data);
}
