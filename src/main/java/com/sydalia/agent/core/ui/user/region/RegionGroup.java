package com.sydalia.agent.core.ui.user.region;

import java.util.ArrayList;
import java.util.List;

public final class RegionGroup {
    public int index;
    private List<RegionItem> items = new ArrayList<RegionItem>();

    public final List<RegionItem> getItems() {
        return this.items;
    }

    public final void addItem(RegionItem item) {
        this.items.add(item);
    }
}
