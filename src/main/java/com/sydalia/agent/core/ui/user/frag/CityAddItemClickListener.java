package com.sydalia.agent.core.ui.user.frag;

import android.view.View;
import android.widget.AdapterView;

final class CityAddItemClickListener implements AdapterView.OnItemClickListener {
    final CityAddFrag frag;

    CityAddItemClickListener(CityAddFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes the static hotCities list directly, so it must match the adapter's row
        // order. Each entry must be a CityItem.
        CityItem item = CityAddFrag.hotCities.get(position);
        frag.cityName = item.name;
        frag.chooseCurrentCity();
    }
}
