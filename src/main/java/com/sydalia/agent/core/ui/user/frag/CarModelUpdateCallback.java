/*
 * Handles the vehicle-model update request for CarModelFrag. frag.updating is held from onStart to
 * onFinish, and the loading dialog is dismissed at the end. Every response that reaches onSuccess
 * toasts the server message. On success it logs an analytics event, may save the car and open the
 * product screen, broadcasts car.add and closes the fragment.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Intent;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.sydalia.common.SimpleFragAct;
import common.widget.dialog.loading.LoadingDialog;

final class CarModelUpdateCallback implements ApiCallback {
    final CarModelFrag frag;
    private final LoadingDialog loader;

    CarModelUpdateCallback(CarModelFrag frag, LoadingDialog loader) {
        this.frag = frag;
        this.loader = loader;
    }

    @Override
    public void onStart() {
        frag.updating = true;
    }

    @Override
    public void onSuccess(Object result) {
        VehicleData res = (VehicleData)result;
        ToastUtil.show(res.msg);
        if (res.success) {
            AnalyticsEvents.logEvent("car_updateModel");
            // With a product type set, the updated car is stored as both the saved vehicle and the
            // last-used vehicle id. The product's screen then opens from its FragmentArgs.
            if (frag.productType != null) {
                DataApi.saveVehicle(frag.carData);
                DataApi.saveLastVehicleId(frag.carData.vehicleId);
                SimpleFragAct.start(frag.getActivityContext(), frag.productType.info);
            }

            // This car.add broadcast is what CarListReceiver reacts to by reloading or closing its
            // list.
            frag.getActivityContext().sendBroadcast(new Intent(
                    "com.sydalia.intent.action.car.add"));
            frag.exit();
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show(R.string.user_car_add_fail);
    }

    @Override
    public void onFinish() {
        frag.updating = false;
        // The loader is dismissed here, so it goes away on success and on failure alike.
        loader.dismiss();
    }

}
