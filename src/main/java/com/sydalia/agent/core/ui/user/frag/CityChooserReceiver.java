/*
 * Broadcast receiver tied to CarAddFrag. A chooseCity broadcast carries a serialized City, whose
 * name is looked up as CityInfo and written into the fragment's state and city view. A car.add
 * broadcast closes the fragment.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.agent.core.ui.user.city.CityInfo;
import com.sydalia.agent.core.ui.user.city.CityInfoLookup;
import com.sydalia.common.model.City;
import com.sydalia.common.receiver.BaseReceiver;

final class CityChooserReceiver extends BaseReceiver {
    final CarAddFrag fragment;

	CityChooserReceiver(CarAddFrag frag) {
		super();
		fragment = frag;
	}

	@Override
	protected final IntentFilter createIntentFilter() {
		IntentFilter intentfilter = new IntentFilter();
		// Only a fragment that is not the main page listens for car.add, so only such an instance
		// exits when a vehicle has been added.
		if (!fragment.isMainPage) {
			intentfilter.addAction("com.sydalia.intent.action.car.add");
		}
		intentfilter.addAction("com.sydalia.intent.action.chooseCity");
		return intentfilter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sydalia.intent.action.chooseCity".equals(action)) {
			String cityName = ((City) intent.getSerializableExtra("city")).getName();
			if (!cityName.contains(""))
				cityName += "";
			CityInfo info = CityInfoLookup.findByCity(cityName);
			// onCityChosen runs before cityName is stored, so inside that call the fragment's
			// cityName still holds the previous value.
			fragment.onCityChosen(info);
			fragment.cityName = cityName;
			fragment.cityView.setText(cityName);
		} else if ("com.sydalia.intent.action.car.add".equals(action)) { 
			fragment.exit();
		}
	}
}
