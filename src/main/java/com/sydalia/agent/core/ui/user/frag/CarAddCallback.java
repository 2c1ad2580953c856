/*
 * Reacts to the vehicle-add request for CarAddFrag. The fragment's submitting flag stays true from
 * onStart until onFinish, and onFinish also dismisses the fragment's progress dialog.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.navigation.AnalyticsEvents;

final class CarAddCallback implements ApiCallback {
    final CarAddFrag fragment;

    CarAddCallback(CarAddFrag frag) {
		fragment = frag;
	}

	@Override
	public final void onStart() {
		fragment.submitting = true;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The cast assumes the request returns a VehicleData; any other result type throws
		// ClassCastException.
		VehicleData data = (VehicleData) obj;
		if (data.success) {
			AnalyticsEvents.logEvent("");
            // Passes the fragment's targetPage along, so the detail screen receives it together
            // with the returned vehicle data.
            CarAddDetailAct.start(fragment.getActivity(), data, fragment.targetPage);
		} else {
			// When success is false, the message from the server is shown as a toast.
			fragment.showToast(data.msg);
		}
	}

	@Override
	public final void onFailure() {
		fragment.showToastRes(R.string.car_network_error);
	}

	@Override
	public final void onFinish() {
		fragment.submitting = false;
        fragment.dismissProgressDialog();
	}
}
