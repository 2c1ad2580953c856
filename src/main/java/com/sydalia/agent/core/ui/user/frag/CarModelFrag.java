/*
 * Lists the models copied from InputValidator.carModels, marks the tapped one and asks for
 * confirmation in a bottom popup. The popup's OK button leads to onClick, which writes the choice
 * into the car and sends it. Each tap builds a new popup and overwrites the single popup field.
 * While updating is true onClick sends nothing, and onDestroy cancels the request and closes the
 * popup.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;
import com.sydalia.agent.core.ui.user.adapter.PolicyAdapter;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import common.widget.dialog.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The last step of adding a car, or a change of its model: the models found for it (handed over
 * in InputValidator.carModels), one of which the user picks and confirms in a popup; the choice
 * is sent as UPDATE_MODEL (CarModelUpdateCallback).
 */
public class CarModelFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    boolean updating;
    ProductType productType;
    /**
     * The car from the arguments; its model field is overwritten with the choice just before
     * sending.
     */
    Vehicle carData;
    private PolicyAdapter adapter;
    private List<VehicleModel> models;
    /**
     * Set on every item tap, so OK sends the model tapped last.
     */
    private VehicleModel chosen;
    /**
     * Holds only the latest popup; handleClick, onClick and onDestroy all act on this one.
     */
    private PopupWindowHelper confirmPopup;
    private RequestHandle request;

    /** The car under "PARAM", the product page to open afterwards (may be null) under "param". */
    public static void start(Context context, String title, Vehicle vehicle, ProductType type) {
        Bundle args = new Bundle();
        args.putSerializable("PARAM", vehicle);
        args.putSerializable("param", type);
        SimpleFragAct.start(context, new FragmentArgs(title, CarModelFrag.class, args));
    }

    /** A click in the confirmation popup that CarModelCloseListener passes on: its close button. */
    static void handleClick(CarModelFrag frag, View v) {
        // Other ids are ignored, and nothing happens while no popup has been stored.
        if (v.getId() == R.id.addmodel_dialog_close && frag.confirmPopup != null) {
            frag.confirmPopup.dismiss();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_car_model;
    }

    @Override
    protected final void initView() {
        Bundle args = getArguments();
        carData = (Vehicle) args.getSerializable("PARAM");
        productType = (ProductType) args.getSerializable("param");
        // The list is copied but its models are shared, so clearing isChecked below also clears
        // the marks on the static list's items; a null list gives an empty page.
        models = InputValidator.carModels == null ? new ArrayList<VehicleModel>()
                : new ArrayList<VehicleModel>(InputValidator.carModels);
        // Clears marks left from an earlier use so no row starts checked.
        for (VehicleModel model : models) {
            model.isChecked = false;
        }
        ListView listView = findView(R.id.car_model_list);
        adapter = new PolicyAdapter(context, models);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chosen = models.get(position);
        // Exactly one model stays checked: the tapped one, matched by identity.
        for (VehicleModel model : models) {
            model.isChecked = model == chosen;
        }
        adapter.notifyDataSetChanged();

        confirmPopup = new PopupWindowHelper(context, R.layout.addmodel_dialog,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Three lines, for example brand A, series B and 5 seats give "A B", then the type name,
        // then "5座  市场价 ：" followed by the price.
        String text = chosen.brand + " " + chosen.vehicleSeries + "\n" + chosen.vehicleTypeName
                + "\n" + chosen.seats + "座  市场价 ：" + chosen.zxhTaxedPrice;
        ((TextView) confirmPopup.findItemView(R.id.addmodel_dialog_text)).setText(text);
        confirmPopup.findItemView(R.id.addmodel_dialog_close).setOnClickListener(new CarModelCloseListener(this));
        confirmPopup.findItemView(R.id.addmodel_dialog_cancel)
                .setOnClickListener(new CarModelCancelListener(this, confirmPopup));
        // Only OK is routed to this fragment's onClick, so onClick can rely on the popup existing.
        confirmPopup.findItemView(R.id.addmodel_dialog_ok).setOnClickListener(this);
        confirmPopup.showAtBottom(view);
    }

    /** The popup's "确定": the chosen model is sent. */
    @Override
    public void onClick(View v) {
        // The popup closes first, so it goes away even when the send is skipped below.
        confirmPopup.dismiss();
        if (updating) {
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.network_error);
            return;
        }
        UserInfo userInfo = DataApi.getCurrentUser();
        // Without a user the login page opens and the choice is not sent.
        if (userInfo == null) {
            UserLoginFrag.start(context, null, null);
            return;
        }
        // The choice is written into carData before sending, so it stays there even if the request
        // fails.
        carData.model = chosen;
        LoadingDialog dialog = new LoadingDialog(context, "提交中...").show();
        request = DataApi.operateVehicle(userInfo.uid, VehicleOperation.UPDATE_MODEL, carData,
                new CarModelUpdateCallback(this, dialog));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
        // Closes a popup still open when the page is destroyed.
        if (confirmPopup != null) {
            confirmPopup.dismiss();
        }
    }
}
