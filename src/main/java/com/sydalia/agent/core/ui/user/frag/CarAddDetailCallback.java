/*
 * Handles the vehicle-model lookup of CarAddDetailFrag. submitting is set for the span of the
 * request. A non-empty model list is stored in fragment.carModels and shown. An empty list, a
 * refusal or a network failure only shows a toast.
 */
package com.sydalia.agent.core.ui.user.frag;

import java.util.HashMap;
import java.util.Map;

import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.android.util.collection.CollectionUtil;
import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import common.widget.dialog.loading.LoadingDialog;

final class CarAddDetailCallback implements ApiCallback {
    final CarAddDetailFrag fragment;

	CarAddDetailCallback(CarAddDetailFrag frag, LoadingDialog dialog) {
		fragment = frag;
		this.dialog = dialog;
	}

	private final LoadingDialog dialog;

	@Override
	public final void onStart() {
		fragment.submitting = true;
	}

	@Override
	public final void onSuccess(Object obj) {
		VehicleData data = (VehicleData) obj;
		if (data.success) {
			// map records the brand model under "carModels". It is passed to AnalyticsEvents only
			// in the branch where models were found.
			Map<String, String> map = new HashMap<String, String>();
			if (CollectionUtil.isEmpty(data.models)) {
				map.put("carModels", fragment.carInfo.brandModel + "");
				fragment.showToast("未能获取到车型信息，请您检查信息是否填写有误。");
			} else {
				map.put("carModels", fragment.carInfo.brandModel + "的车型不为空");
				fragment.carModels = data.models;
				fragment.showCarModels(fragment.carModels);
				AnalyticsEvents.logEvent("", map);
			}
		} else {
			// Status 2004 gets the same wording as an empty model list. Any other refusal shows
			// the server's msg.
			if (2004 == data.status) {
				fragment.showToast("未能获取到车型信息，请您检查信息是否填写有误。");
			} else {
				fragment.showToast(data.msg);
			}
		}
	}

	@Override
	public final void onFailure() {
		fragment.showToastRes(R.string.car_network_error);
	}

	@Override
	public final void onFinish() {
		// The loading dialog is dismissed and the flag cleared here, so both happen whatever the
		// outcome.
		dialog.dismiss();
		fragment.submitting = false;
	}
}
