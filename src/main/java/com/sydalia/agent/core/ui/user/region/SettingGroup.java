/*
 * Holds SettingItems in the order addItem adds them. getItems returns the live list, so any change
 * made through it shows in the group.
 */
package com.sydalia.agent.core.ui.user.region;

import java.util.ArrayList;
import java.util.List;

public final class SettingGroup {
    public int topMargin;
    private List<SettingItem> items = new ArrayList<SettingItem>();

    public final List<SettingItem> getItems() {
        return this.items;
    }

    public final void addItem(SettingItem item) {
        this.items.add(item);
    }
}
