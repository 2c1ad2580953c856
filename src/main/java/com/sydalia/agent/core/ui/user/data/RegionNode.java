package com.sydalia.agent.core.ui.user.data;

import android.text.TextUtils;

/**
 * A province, city or district of the region picker.
 */
public final class RegionNode {

    /** The code as a number, the key of the node's districts in RegionData. */
    public int id;

    /** The GB/T 2260 code, e.g. "440106". */
    public String code;

    /** The full name, e.g. "广东省". */
    public String name;

    /** A short name to show, e.g. "广东"; null when the name is shown. */
    public String alias;

    /** Chosen in the picker. */
    public boolean selected;

    /** What the picker shows: the alias when there is one, else the name. */
    public String getLabel() {
        return TextUtils.isEmpty(alias) ? name : alias;
    }
}
