/*
 * Handles the photo save request of CarAddPhotoFrag. The submitting flag is held from onStart to
 * onFinish, and onFinish also dismisses the loading dialog passed in.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Intent;

import common.widget.dialog.loading.LoadingDialog;
import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.base.BaseResponse;

final class PhotoSaveCallback implements ApiCallback {
    final CarAddPhotoFrag fragment;

    PhotoSaveCallback(CarAddPhotoFrag frag, LoadingDialog dialog) {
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
		BaseResponse baseResponse = (BaseResponse) obj;
		if (baseResponse.success) {
			ToastUtil.show("");
            // On success the car.add broadcast is sent before exiting. Any CityChooserReceiver
            // registered by a non-main CarAddFrag then closes that fragment as well.
            fragment.getActivity().sendBroadcast(new Intent("com.sydalia.intent.action.car.add"));
            fragment.exit();
		} else {
			ToastUtil.show("");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.show(R.string.car_network_error);
	}

	@Override
	public final void onFinish() {
		fragment.submitting = false;
		dialog.dismiss();
	}
}
