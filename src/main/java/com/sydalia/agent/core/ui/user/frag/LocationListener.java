/*
 * Location callback for CarAddFrag. When no city has been chosen yet, it fills the plate prefix,
 * the plate number input and the city view from the CityInfo found for the located city.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.TextUtils;

import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.agent.core.ui.user.city.CityInfo;
import com.sydalia.agent.core.ui.user.city.CityInfoLookup;

import lbs.baidu.location.LocationCallback;
import lbs.baidu.location.LocationInfo;

final class LocationListener implements LocationCallback {
    final CarAddFrag fragment;

	LocationListener(CarAddFrag frag) {
		fragment = frag;
	}

	@Override
	public final void onLocated(LocationInfo location) {
		// While the car test mock is enabled and an entry is selected, location results are
		// ignored entirely.
		if (MockConfig.isCarTestEnabled() && (MockConfig.selectedEntry != null)) {
			return;
		}
		// A city chosen through CityChooserReceiver sets cityName, which stops later location
		// fixes from replacing it. Location results themselves never set cityName.
		if (TextUtils.isEmpty(fragment.cityName)) {
			CityInfo info = CityInfoLookup.findByCity(location.city);
			fragment.prefixView.setText(info.provinceAbbr);
			fragment.originalPlate = info.cityCode;
			fragment.plateNumberInput.setText(info.cityCode);
			fragment.cityView.setText(location.city);
		}
	}
}
