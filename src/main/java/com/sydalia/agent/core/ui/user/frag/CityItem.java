/*
 * Holds a city name and whether it contains the fragment's current keyword. matched is computed
 * once, at construction, and an empty or null keyword leaves it false.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.TextUtils;

public final class CityItem {
    final CityAddFrag frag;
    public String name;
    public boolean matched;

    public CityItem(CityAddFrag frag, String name) {
        this.frag = frag;
        this.name = name;
        matched = !TextUtils.isEmpty(frag.keyword) && name.contains(frag.keyword);
    }
}
