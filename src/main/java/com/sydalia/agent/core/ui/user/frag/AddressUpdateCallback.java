/*
 * Reports an address update back to AddressEditFrag, keeping its submitting flag set from onStart
 * until onFinish, which also dismisses the loading dialog.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.AddressData;

import common.widget.dialog.loading.LoadingDialog;

final class AddressUpdateCallback implements ApiCallback {
    final AddressEditFrag owner;
    private final LoadingDialog loadingDialog;

    AddressUpdateCallback(AddressEditFrag frag, LoadingDialog dialog) {
        owner = frag;
        loadingDialog = dialog;
    }

    @Override
    public final void onStart() {
        owner.submitting = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        AddressData addressData = (AddressData) obj;
        owner.showToast(addressData.msg);
        // The server message is toasted whether or not the update succeeded; only success closes
        // the page, so a rejected edit stays open for correction.
        if (addressData.success) {
            owner.exit();
        }
    }

    @Override
    public final void onFailure() {
        owner.showToastRes(R.string.toast_address_update_error);
    }

    @Override
    public final void onFinish() {
        loadingDialog.dismiss();
        owner.submitting = false;
    }
}
