package com.sydalia.common.model;

import java.io.Serializable;

/**
 * A city the user can choose, with its name's pinyin, which orders and indexes the city lists.
 */
public class City implements Serializable {

    private final String name;

    private final String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
