package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.user.adapter.OrderAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;
import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

/**
 * The user's cars, first from the local store, then from the server. Without a product type a
 * tap opens the car's detail; with one, a quotable car becomes the current vehicle and the
 * product page opens, while a car without its model opens the detail to choose it.
 */
public class CarListFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    OrderAdapter adapter;
    SwipeRefreshListView refreshLayout;
    LoadingBar loadingBar;
    boolean loading;
    ProductType productType;
    private View errorView;
    private long uid;
    private BaseReceiver receiver;
    private RequestHandle request;

    /** The key "param" must match the one read in initView; type may be null. */
    public static Bundle createArgs(ProductType type) {
        Bundle args = new Bundle();
        args.putSerializable("param", type);
        return args;
    }

    public static void start(Context context, ProductType type) {
        SimpleFragAct.start(context, new FragmentArgs(R.string.title_car, CarListFrag.class, createArgs(type)));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_car_list;
    }

    @Override
    protected final void initView() {
        Bundle args = getArguments();
        if (args != null) {
            productType = (ProductType) args.getSerializable("param");
        }
        // The page is opened only for a logged-in user.
        uid = DataApi.getCurrentUser().uid;
        errorView = findView(R.id.car_list_error);
        loadingBar = findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);
        findView(R.id.car_list_add).setOnClickListener(this);
        refreshLayout = findView(R.id.car_list);
        refreshLayout.setOnRefreshListener(new CarListRefreshListener(this));
        refreshLayout.setOnItemClickListener(this);
        adapter = new OrderAdapter(context, DataApi.getVehicles(uid));
        refreshLayout.setAdapter(adapter);
        receiver = new CarListReceiver(this).register(context);
        loadingBar.setState(adapter.isEmpty() ? LoadingState.START : LoadingState.SUCCESS);
        load(true);
    }

    /**
     * Loads the list from the server; refresh scrolls back to the first car once it is there.
     */
    final void load(boolean refresh) {
        if (loading) {
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.network_error);
            refreshLayout.setRefreshing(false);
            if (loadingBar.isShowing()) {
                loadingBar.setState(LoadingState.NOCONNECTION);
            }
            return;
        }
        if (loadingBar.isShowing()) {
            loadingBar.setState(LoadingState.START);
        }
        request = DataApi.operateVehicle(uid, VehicleOperation.GET_CARS, new Vehicle(),
                new CarListLoadCallback(this, refresh));
    }

    /** A load succeeded: the hint of a failed refresh goes. */
    final void clearError() {
        errorView.setVisibility(View.GONE);
    }

    /** A load failed: over cars already shown a hint says so, else the bar offers a retry. */
    final void showError() {
        if (loadingBar.isShowing() || adapter.isEmpty()) {
            loadingBar.setState(LoadingState.RELOAD);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** After the list changed: with no car the bar says there is none. */
    final void refreshViews() {
        if (adapter.isEmpty()) {
            loadingBar.setState(LoadingState.EMPTY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages above change the stored cars (a deleted car, a new region or model).
        if (!loading && adapter != null && !adapter.isEmpty()) {
            adapter.setItems(DataApi.getVehicles(uid));
            refreshViews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Vehicle vehicle = (Vehicle) adapter.getItem(position);
        if (productType != null && vehicle.isNormal()) {
            DataApi.saveLastVehicleId(vehicle.vehicleId);
            SimpleFragAct.start(context, productType.info);
            exit();
        } else {
            CarDetailFrag.start(context, vehicle, productType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar) {
            if (loadingBar.canReload()) {
                load(true);
            }
        } else if (v.getId() == R.id.car_list_add) {
            CarAddFrag.launch(context, productType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister(context);
        }
        if (request != null) {
            request.cancel();
        }
    }
}
