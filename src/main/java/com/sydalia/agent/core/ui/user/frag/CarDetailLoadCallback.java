/*
 * Loads the vehicle extras shown by CarDetailFrag and keeps the fragment's loading flag true while
 * the request runs. A successful reply with models stores them in detailFrag.extras and hands them
 * to onExtraLoaded. An empty model list is handed on as null.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.android.util.collection.CollectionUtil;
import com.sydalia.agent.core.data.detail.VehicleData;

import common.widget.dialog.loading.LoadingDialog;

final class CarDetailLoadCallback implements ApiCallback {

	final CarDetailFrag detailFrag;
	private final LoadingDialog loadingDialog;

	CarDetailLoadCallback(CarDetailFrag frag, LoadingDialog loadingDialog) {
		this.detailFrag = frag;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onStart() {
		detailFrag.loading = true;
	}

	@Override
	public void onSuccess(Object obj) {
		VehicleData data = (VehicleData) obj;
		if (data.success) {
			// An empty result reaches onExtraLoaded as null and does not overwrite any extras
			// stored by an earlier load.
			if (CollectionUtil.isEmpty(data.models)) {
				detailFrag.onExtraLoaded(null);
			} else {
				// 设置extras
				detailFrag.extras = data.models;
				detailFrag.onExtraLoaded(detailFrag.extras);
			}

		} else {
			// 获取失败.
			detailFrag.showToast("");
		}
	}

	@Override
	public void onFailure() {
		// 获取失败.
		detailFrag.showToast("");
	}

	@Override
	public void onFinish() {
		// Dismissing the dialog and clearing the flag here keeps both result paths free of
		// cleanup.
		loadingDialog.dismiss();
		detailFrag.loading = false;
	}
}
