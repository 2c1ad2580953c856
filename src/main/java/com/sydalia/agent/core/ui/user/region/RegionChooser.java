/*
 * Handles a city picked from a list, in one of two modes set by the launch Bundle. With no Vehicle
 * under PARAM_REGION, the city is broadcast straight back. With one, the vehicle's region is first
 * updated on the server, and RegionUpdateCallback broadcasts only after a successful reply. Either
 * way the result goes out as a broadcast and the hosting Activity finishes.
 */
package com.sydalia.agent.core.ui.user.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.common.model.City;
import common.widget.dialog.loading.LoadingDialog;

public final class RegionChooser {
    private Context context;
    public Vehicle vehicle;
    public boolean isChangeMode;

    LoadingDialog loadingDialog;
    private RequestHandle pendingRequest;
    private long userId;
    private String currentRegionName;
    private String lastRegionName;

    /**
     * The context must be an Activity, since sendResult casts it in order to finish it.
     */
    public RegionChooser(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            vehicle = (Vehicle) bundle.getSerializable("PARAM_REGION");
            isChangeMode = vehicle != null;
        }
        if (isChangeMode) {
            currentRegionName = vehicle.region;
        }
        UserInfo userInfo = DataApi.getCurrentUser();
        if (userInfo != null) {
            userId = userInfo.uid;
        }
    }

    public static Bundle buildArguments(Vehicle vehicle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_REGION", vehicle);
        return bundle;
    }

    public final void cancel() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    public final void chooseRegion(City city) {
        String name = city.getName();
        if (!isChangeMode) {
            sendResult(city);
        } else if (name.startsWith(currentRegionName)) {
            ToastUtil.show("请选择其他城市吧");
        } else {
            if (name.contains("")) {
                name.replaceAll("", "");
            }
            if (!NetworkUtil.isConnected(context)) {
                ToastUtil.show(R.string.error_get_city_list_network);
                return;
            }
            String selectedCityName = city.getName();
            // A request still in flight is cancelled only when a different city is picked; picking
            // the same city again leaves it running and starts another.
            if (!selectedCityName.equals(lastRegionName) && pendingRequest != null) {
                pendingRequest.cancel();
            }
            // The region is written onto the shared Vehicle before the request, so it holds the
            // new name even if the update fails.
            vehicle.region = selectedCityName;
            lastRegionName = selectedCityName;
            loadingDialog = new LoadingDialog(context, "").show();
            pendingRequest = DataApi.operateVehicle(userId,
                    VehicleOperation.UPDATE_REGION,
                    vehicle, new RegionUpdateCallback(this, city));
        }
    }

    /**
     * Chooses the broadcast action by mode and attaches the City under the key city.
     */
    public final void sendResult(City city) {
        Intent intent = new Intent();
        if (isChangeMode) {
            intent.setAction("com.sydalia.intent.action.changeCarRegion");
        } else {
            intent.setAction("com.sydalia.intent.action.chooseCity");
        }
        intent.putExtra("city", city);
        context.sendBroadcast(intent);
        ((Activity) context).finish();
    }
}
