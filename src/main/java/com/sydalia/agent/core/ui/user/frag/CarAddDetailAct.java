/*
 * Opens CarAddDetailFrag inside its own activity subclass, passing the FragmentArgs and the
 * fragment's argument bundle as separate intent extras.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

public class CarAddDetailAct extends SimpleFragAct {
	
	public static void start(Context context, VehicleData vehicleData, ProductType productType) {
		FragmentArgs fragData = new FragmentArgs(R.string.orderinsurance_msg, CarAddDetailFrag.class, CarAddDetailFrag.buildArguments(vehicleData, productType));
		
		Intent intent = new Intent(context, CarAddDetailAct.class);
		intent.putExtra("key_param", fragData);
		if (fragData.arguments != null) {
			intent.putExtra("key_bundle", fragData.arguments);
		}
		// The arguments are cleared before startActivity, so the bundle reaches the activity
		// through "key_bundle" rather than inside the FragmentArgs extra.
		fragData.arguments = null;
		context.startActivity(intent);
	}
}
