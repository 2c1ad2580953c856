package com.sydalia.agent.core.ui.user.region;

import com.sydalia.agent.R;
import com.sydalia.common.AppConfig;

public final class RegionItem {
    public String displayName;
    public int iconRes = R.drawable.vehicle_setting_icon;
    public int type;
    public String name;
    public boolean selected;
    public int regionId;
    public RegionGroup group;

    public RegionItem(int type, int regionItem, RegionGroup group) {
        this(type, AppConfig.getString(regionItem), group);
    }

    private RegionItem(int type, String name, RegionGroup group) {
        this.type = type;
        this.name = name;
        this.group = group;
    }
}
