/*
 * Shows a stored car and sends each of its rows to the page that edits it. initView reads the car
 * and the product type from the arguments, wires the title bar's delete button and the three rows,
 * registers a receiver and fills the views. refresh fetches the car again from the local store by
 * uid and vehicleId, then fills the views again. The model row fetches the server's models for the
 * car, and onExtraLoaded hands the list to CarModelFrag. Deletion goes through CarDeleteCallback.
 * onDestroy cancels whichever of the two requests exist.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;
import common.widget.dialog.loading.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * One car of the user: its data, a change of its driving region (CityAddFrag), of its model
 * (CarModelFrag, from the models the server finds for it), the upload of its driving licence
 * (CarAddPhotoFrag), and its deletion (title bar "删除").
 */
public class CarDetailFrag extends SimpleFrag implements View.OnClickListener {

    /**
     * refresh replaces this with the stored copy when one exists; CarDeleteConfirmListener reads
     * it for deletion.
     */
    Vehicle info;
    /**
     * May be null; it is passed on unchanged to the model and add-detail pages.
     */
    ProductType productType;
    List<VehicleModel> extras;
    /**
     * While true, loadModels starts no request.
     */
    boolean loading;
    /**
     * CarDeleteCallback sets this in onStart and clears it in onFinish; while it is true,
     * deleteCar returns at once.
     */
    boolean deleting;
    /**
     * The current user's id, read once in initView and used for every store lookup and request.
     */
    private long uid;
    private LoadingDialog deleteDialog;
    private BaseReceiver receiver;
    private RequestHandle modelRequest;
    private RequestHandle deleteRequest;
    /**
     * Dates only, in the device locale; formatDate never passes it a time of 0 or less.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** The car under "PARAM"; type (may be null) is the product page a model choice leads to. */
    public static void start(Context context, Vehicle vehicle, ProductType type) {
        Bundle args = new Bundle();
        args.putSerializable("PARAM", vehicle);
        args.putSerializable("param", type);
        SimpleFragAct.start(context, new FragmentArgs(R.string.title_car_detail, CarDetailFrag.class, args));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_car_detail;
    }

    @Override
    protected final void initView() {
        Bundle args = getArguments();
        info = (Vehicle) args.getSerializable("PARAM");
        productType = (ProductType) args.getSerializable("param");
        // getCurrentUser is used without a null check, so the page expects a logged-in user.
        uid = DataApi.getCurrentUser().uid;
        titleBar.setRightText("删除");
        // The button first shows a dialog; the deletion itself runs in deleteCar only after
        // confirmation.
        titleBar.rightButton.setOnClickListener(new ShowDialogClickListener(this));
        findView(R.id.car_detail_region_row).setOnClickListener(this);
        findView(R.id.car_detail_model_row).setOnClickListener(this);
        findView(R.id.car_detail_photo).setOnClickListener(this);
        // register returns the receiver, which is kept so onDestroy can unregister it.
        receiver = new CarDetailReceiver(this).register(context);
        bindViews();
    }

    /** The stored car again, after a page above changed it (its region or model). */
    final void refresh() {
        // When the car is no longer stored, a null comes back and the current info stays, so the
        // old data is shown again.
        Vehicle stored = DataApi.findVehicle(uid, info.vehicleId);
        if (stored != null) {
            info = stored;
        }
        bindViews();
    }

    private void bindViews() {
        setText(R.id.car_detail_plate, info.licenseNo);
        // A car that is not normal gets the "(审核中)" mark; a normal car shows an empty text.
        setText(R.id.car_detail_status, info.isNormal() ? "" : "(审核中)");
        setText(R.id.car_detail_owner, info.owner);
        setText(R.id.car_detail_region, info.region);
        setText(R.id.car_detail_engine, info.engineNo);
        setText(R.id.car_detail_vin, info.vin);
        setText(R.id.car_detail_brand, info.brandModel);
        setText(R.id.car_detail_enroll, formatDate(info.enrollDate));
        VehicleModel model = info.model;
        // A missing model and an empty type name both show as an empty row.
        setText(R.id.car_detail_model, model == null || TextUtils.isEmpty(model.vehicleTypeName) ? ""
                : model.vehicleTypeName);
        setText(R.id.car_detail_tci_end, formatDate(info.tciEndDate));
        setText(R.id.car_detail_ci_end, formatDate(info.ciEndDate));
    }

    private void setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    private String formatDate(long time) {
        // Times of 0 or less show blank: 0 gives "", and any positive time gives a date such as
        // "yyyy-MM-dd".
        return time > 0 ? dateFormat.format(time) : "";
    }

    /** The models the server found for the car: the user chooses one. */
    final void onExtraLoaded(List<VehicleModel> models) {
        // A null list ends here with a toast, and no page opens.
        if (models == null) {
            showToast("未能获取到车型信息，请您检查信息是否填写有误。");
            return;
        }
        // The list travels through the static InputValidator.carModels, which CarModelFrag copies
        // in its initView, so it must be set before start.
        InputValidator.carModels = models;
        CarModelFrag.start(context, "修改车型", info, productType);
    }

    /** Deletes the car (confirmed in ShowDialogClickListener's dialog). */
    final void deleteCar(Vehicle vehicle) {
        // A second confirmation while the request is running is dropped.
        if (deleting) {
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.network_error);
            return;
        }
        // Kept in a field so CarDeleteCallback.onFinish and onDestroy can close it through
        // dismissDeleteDialog.
        deleteDialog = new LoadingDialog(context, "删除中...").show();
        deleteRequest = DataApi.operateVehicle(uid, VehicleOperation.DEL_CAR, vehicle, new CarDeleteCallback(this));
    }

    final void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    private void loadModels() {
        if (loading) {
            return;
        }
        // A car with no brand model has no details yet, so it is wrapped in a VehicleData and sent
        // to CarAddDetailAct instead of fetching models.
        if (TextUtils.isEmpty(info.brandModel)) {
            // Only the first step of adding was done: the details come first, then the model.
            VehicleData data = new VehicleData(null);
            data.vehicles.add(info);
            CarAddDetailAct.start(context, data, productType);
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.network_error);
            return;
        }
        // This dialog goes to the callback; onDestroy does not close it.
        LoadingDialog dialog = new LoadingDialog(context, "正在获取车型...").show();
        modelRequest = DataApi.operateVehicle(uid, VehicleOperation.GET_MODELS, info,
                new CarDetailLoadCallback(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_detail_region_row:
                CityAddFrag.start(context, info);
                break;
            case R.id.car_detail_model_row:
                loadModels();
                break;
            case R.id.car_detail_photo: {
                Bundle args = new Bundle();
                args.putSerializable("PARAM", info);
                // The photo page runs without a title bar.
                SimpleFragAct.start(context, new FragmentArgs("上传行驶证", CarAddPhotoFrag.class, args)
                        .setHideTitleBar(true));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and both requests may each be null if initView or that request never ran.
        if (receiver != null) {
            receiver.unregister(context);
        }
        if (modelRequest != null) {
            modelRequest.cancel();
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
        dismissDeleteDialog();
    }
}
