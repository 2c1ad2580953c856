/*
 * One row of a setting list, tied to the SettingGroup passed in. Its name is looked up from a
 * string resource through AppConfig when the row is built.
 */
package com.sydalia.agent.core.ui.user.region;

import com.sydalia.agent.R;
import com.sydalia.common.AppConfig;

public final class SettingItem {
    public String displayName;
    /**
     * Every row starts with this arrow drawable until a caller replaces it.
     */
    public int arrowRes = R.drawable.vehicle_setting_icon;
    public int type;
    public String name;
    public boolean selected;
    public int iconRes;
    public SettingGroup group;

    public SettingItem(int type, int titleRes, SettingGroup group) {
        this(type, AppConfig.getString(titleRes), group);
    }

    private SettingItem(int type, String name, SettingGroup group) {
        this.type = type;
        this.name = name;
        this.group = group;
    }
}
