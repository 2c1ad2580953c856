/*
 * Click handler for a city view. The view's tag must hold a City, whose name becomes frag.cityName
 * before chooseCurrentCity() runs.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.common.model.City;

final class CityItemClickListener implements View.OnClickListener {
    final CityAddFrag frag;

    CityItemClickListener(CityAddFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        City city = (City) v.getTag();
        frag.cityName = city.getName();
        frag.chooseCurrentCity();
    }
}
