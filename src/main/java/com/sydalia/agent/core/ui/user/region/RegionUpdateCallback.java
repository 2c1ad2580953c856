/*
 * Receives the outcome of the vehicle region update started by RegionChooser.chooseRegion.
 */
package com.sydalia.agent.core.ui.user.region;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.common.model.City;

final class RegionUpdateCallback implements ApiCallback {
    final RegionChooser owner;
    private final City selectedCity;

    RegionUpdateCallback(RegionChooser owner, City selectedCity) {
        this.owner = owner;
        this.selectedCity = selectedCity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object response) {
        // The server message is shown whether or not the update succeeded; only on success is the
        // chosen city sent back and the screen finished.
        VehicleData result = (VehicleData) response;
        ToastUtil.show(result.msg);
        if (result.success) {
            owner.sendResult(selectedCity);
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.common_tip_network_error);
    }

    @Override
    public final void onFinish() {
        // Dismisses whichever dialog RegionChooser currently holds, which is the one from its most
        // recent request.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }
}
