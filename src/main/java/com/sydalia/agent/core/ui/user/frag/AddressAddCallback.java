/*
 * Handles the reply to the request that adds an address from AddressAddFrag, and holds the
 * fragment's submitting flag true from onStart until onFinish. The server message is shown for any
 * parsed reply. Only a successful one broadcasts the address-add action, makes the submitted
 * AddressInfo the current quote address and closes the page.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Intent;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.detail.AddressData;
import com.sydalia.agent.core.data.parse.model.AddressInfo;

import common.widget.dialog.loading.LoadingDialog;

final class AddressAddCallback implements ApiCallback {

	final AddressAddFrag frag;
	private final LoadingDialog loadingDialog;
	private final AddressInfo addressData;

	AddressAddCallback(AddressAddFrag frag, AddressInfo addressData, LoadingDialog loadingDialog) {
		this.frag = frag;
		this.addressData = addressData;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onStart() {
		frag.submitting = true;
	}

	@Override
	public void onSuccess(Object obj) {
		// The cast assumes the API layer delivers an AddressData for this request.
		AddressData data = (AddressData) obj;
		frag.showToast(data.msg);
		if (data.success) {
			// 增加成功
			frag.context.sendBroadcast(new Intent("com.sydalia.intent.action.address.add"));

			// 置为当前地址
			QuoteCache.currentAddress = addressData;
			// 页面返回
			frag.exit();
		}
	}

	@Override
	public void onFailure() {
		frag.showToastRes(R.string.toast_no_network);
	}

	@Override
	public void onFinish() {
		// Cleanup sits in onFinish rather than in onSuccess or onFailure, so neither outcome has
		// to repeat it.
		loadingDialog.dismiss();
		frag.submitting = false;
	}

}
