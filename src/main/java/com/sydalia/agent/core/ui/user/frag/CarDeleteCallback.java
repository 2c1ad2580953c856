/*
 * Reports a car deletion request back to CarDetailFrag. The deleting flag blocks a second request
 * from onStart to onFinish, and the detail page closes only when the server reports success.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.sydalia.agent.core.data.detail.VehicleData;

final class CarDeleteCallback implements ApiCallback {

	final CarDetailFrag detailFrag;

	CarDeleteCallback(CarDetailFrag frag) {
		this.detailFrag = frag;
	}

	@Override
	public void onStart() {
		detailFrag.deleting = true;
	}

	@Override
	public void onSuccess(Object obj) {
		VehicleData data = (VehicleData) obj;
		detailFrag.showToast(data.msg);
		// The server's message is shown in both cases; only a successful reply leaves the page.
		if (data.success) {
			AnalyticsEvents.logEvent("");
			detailFrag.exit();
		}
	}

	@Override
	public void onFailure() {
		detailFrag.showToastRes(R.string.toast_refresh_exception);
	}

	@Override
	public void onFinish() {
		detailFrag.dismissDeleteDialog();
		detailFrag.deleting = false;
	}
}
