/*
 * Handles the detail step of adding a vehicle. initView reads the VehicleData and an optional
 * target page from the arguments. It fills the form from the first vehicle, or fills it from
 * MockConfig.selectedEntry in car-test mode. Date clicks create DatePickerBinder objects lazily,
 * and the transfer toggle shows or hides the transfer row. The save click checks each field in
 * turn and writes the values into the shared carInfo object. It then sends carInfo with ADD_DETAIL
 * through DataApi.operateVehicle. rawEngineNo and rawVin carry the unmasked values from initView
 * to the save click, and onDestroy cancels the request, unregisters the receiver and clears
 * InputValidator.carModels.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.prefs.PrefStore;
import com.android.util.toast.ToastUtil;
import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.text.InputUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.receiver.BaseReceiver;
import common.widget.dialog.loading.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Step of adding a vehicle that shows the first entry of the passed VehicleData, masks its
 * engine number and VIN, collects register and transfer dates, and submits it as ADD_DETAIL.
 */
public class CarAddDetailFrag extends SimpleFrag implements View.OnClickListener {
    /**
     * Bound to the submit_btn view, whose click only opens the input help popup; saving is handled
     * by the save_car_info view.
     */
    private TextView helpButton;
    private View transferToggle;
    /**
     * The vehicle being edited, carData.vehicles at index 0. A successful save overwrites its
     * fields in place before it is sent, and showCarModels hands it to CarModelFrag.
     */
    Vehicle carInfo;
    ProductType targetPage;
    /**
     * While true, the save click does nothing at all.
     */
    boolean submitting;
    private VehicleData carData;
    private EditText engineNoInput, vinInput, brandModelInput;
    private TextView registerDateView;
    /**
     * Null until a register date is loaded in initView or the register field is first clicked.
     */
    private DatePickerBinder registerPicker;
    private TextView transferDateView;
    private DatePickerBinder transferPicker;
    private RelativeLayout transferLayout;
    /**
     * Unmasked values read in initView. The save click uses them whenever the matching field text
     * contains '*'.
     */
    private String rawEngineNo, rawVin;
    private BaseReceiver receiver;
    /**
     * Set once test data is loaded. The save click then skips the engine number and VIN checks.
     */
    private boolean mockFilled;
    private RequestHandle requestHandle;
    List<VehicleModel> carModels;
    /**
     * Used both to show dates and to parse them on save, so any text this class writes into a date
     * view parses back without error.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The keys "key" and "targetPage" must match the ones read in initView. targetPage may be
     * null.
     */
    public static Bundle buildArguments(VehicleData commentData, ProductType targetPage) {
        Bundle args = new Bundle();
        args.putSerializable("key", commentData);
        args.putSerializable("targetPage", targetPage);
        return args;
    }

    /**
     * 在标题栏下方弹出填写引导
     */
    final void showInputGuide() {
        // The guide is anchored below the title bar, and the close listener gets the popup so it
        // can dismiss it.
        PopupWindowHelper guide = new PopupWindowHelper(context, R.layout.add_car_guide,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        guide.showAtBottom(titleBar);
        guide.findItemView(R.id.guide_close).setOnClickListener(new CarAddGuideCloseListener(this, guide));
    }

    /**
     * The model list is passed through the static InputValidator.carModels. onDestroy sets it
     * back to null, so it is only available while this fragment is alive.
     */
    final void showCarModels(List<VehicleModel> models) {
        InputValidator.carModels = models;
        CarModelFrag.start(context, "添加车辆：选择车型", carInfo, targetPage);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.add_car_detail;
    }

    @Override
    protected final void initView() {
        final Bundle args = getArguments();
        carData = (VehicleData) args.getSerializable("key");
        // targetPage stays null when the key is absent or its stored value is null.
        if (args.containsKey("targetPage")) {
            targetPage = (ProductType) args.getSerializable("targetPage");
        }

        titleBar.setRightText("填写说明");
        TextView tvQuestion = titleBar.rightButton;
        tvQuestion.setTextColor(Color.parseColor("#6f6f6f"));
        tvQuestion.setTextSize(14);
        tvQuestion.setOnClickListener(new CarAddGuideClickListener(this));

        // 引导只在第一次进入时自动弹出
        if (!PrefStore.getBoolean("SHOW_CAR_GUIDE", false)) {
            // The flag is written at once, before the delayed guide runs, so the guide auto-shows
            // at most once even if the fragment closes within the 300 ms.
            tvQuestion.postDelayed(new CarAddGuideRunnable(this), 300);
            PrefStore.putBoolean("SHOW_CAR_GUIDE", true);
        }

        // Requires carData.vehicles to hold at least one entry; an empty list throws
        // IndexOutOfBoundsException here.
        carInfo = carData.vehicles.get(0);
        engineNoInput = findView(R.id.engine_number);
        vinInput = findView(R.id.frame_number);
        brandModelInput = findView(R.id.car_engine);
        registerDateView = findView(R.id.register_date);
        registerDateView.setOnClickListener(this);
        transferDateView = findView(R.id.transfer_date);
        transferDateView.setOnClickListener(this);
        helpButton = findView(R.id.submit_btn);
        helpButton.setOnClickListener(this);
        transferToggle = findView(R.id.transfer_selector);
        transferToggle.setOnClickListener(this);
        transferLayout = findView(R.id.transfer_date_layout);

        // rawEngineNo keeps the unmasked value so that submit can restore it while the field still
        // shows '*'.
        String engineNo = carInfo.engineNo;
        if (!TextUtils.isEmpty(engineNo)) {
            rawEngineNo = engineNo;
            // Example: an 8-char "ABC12345" shows as "ABC***45", and a 6-char "AB1234" shows as
            // "AB**34". Values shorter than 6 chars are shown unmasked.
            if (engineNo.length() > 6) {
                engineNo = engineNo.substring(0, 3) + "***" + engineNo.substring(engineNo.length() - 2);
            } else if (engineNo.length() == 6) {
                engineNo = engineNo.substring(0, 2) + "**" + engineNo.substring(engineNo.length() - 2);
            }
            engineNoInput.setText(engineNo);
        }
        String vin = carInfo.vin;
        if (!TextUtils.isEmpty(vin)) {
            rawVin = vin;
            // Keeps the first 6 and last 4 chars, so a 17-char VIN shows 14 chars with "****" in
            // the middle. The value needs at least 6 chars or substring throws.
            vin = vin.substring(0, 6) + "****" + vin.substring(vin.length() - 4);
            vinInput.setText(vin);
        }
        // The brand model is never masked, so the save click reads it straight from the field.
        brandModelInput.setText(carInfo.brandModel);

        final View saveButton = findView(R.id.save_car_info);
        saveButton.setOnClickListener(this);
        // register returns the receiver, which is kept so onDestroy can unregister it.
        receiver = new CarAddDetailReceiver(this).register(context);
        // The mock branch fills only the register date. Stored transfer data is not loaded in this
        // branch.
        if (MockConfig.isCarTestEnabled()) {
            if (MockConfig.selectedEntry != null) {
                mockFilled = true;
                engineNoInput.setText(MockConfig.selectedEntry.engineNo);
                brandModelInput.setText(MockConfig.selectedEntry.brandModel);
                vinInput.setText(MockConfig.selectedEntry.vin);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(MockConfig.selectedEntry.enrollDate);
                // Reuses an existing picker, otherwise creates one, then seeds it with the mock
                // enroll date so the dialog opens on that day.
                if (registerPicker == null) {
                    registerPicker = new DatePickerBinder(this, registerDateView);
                }
                registerPicker.setDate(c);
                registerDateView.setText(dateFormat.format(c.getTime()));
                registerDateView.setTextColor(getColor2(R.color.theme_color_16));
            }
        } else {
            // A value of 0 or less counts as no date, and the field is left as the layout defines
            // it.
            if (carInfo.enrollDate > 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(carInfo.enrollDate);
                registerPicker = new DatePickerBinder(this, registerDateView).setDate(c);
                registerPicker.updateText();
                registerDateView.setText(dateFormat.format(c.getTime()));
                registerDateView.setTextColor(getColor2(R.color.theme_color_16));
            }
            // Only the date view and picker are filled. transferToggle is not selected here, and
            // the save click reads the transfer date only while the toggle is selected.
            if (carInfo.transferTime > 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(carInfo.transferTime);
                transferPicker = new DatePickerBinder(this, transferDateView).setDate(c);
                transferPicker.updateText();
                transferDateView.setText(dateFormat.format(c.getTime()));
                transferDateView.setTextColor(getColor2(R.color.theme_color_16));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each date field gets its own picker, created on first click with today as its starting
        // date and reused afterwards.
        DatePickerBinder picker;
        switch (v.getId()) {
            case R.id.register_date:
                picker = registerPicker;
                if (picker == null) {
                    picker = new DatePickerBinder(this, registerDateView).setDate(Calendar.getInstance());
                    registerPicker = picker;
                }
                picker.show();
                break;
            case R.id.transfer_date:
                picker = transferPicker;
                if (picker == null) {
                    picker = new DatePickerBinder(this, transferDateView).setDate(Calendar.getInstance());
                    transferPicker = picker;
                }
                picker.show();
                break;
            case R.id.submit_btn:
                // 弹出说明页面
                int width = DensityUtil.dip2px(context, 300);
                PopupWindowHelper helper = new PopupWindowHelper(context, R.layout.add_car_input_help, width);
                helper.showAtBottom(v);
                helper.findItemView(R.id.action_close).setOnClickListener(new DialogCancelListener(this, helper));
                break;
            case R.id.transfer_selector: {
                // The toggle's selected state is the flag the save click checks before reading the
                // transfer date.
                boolean newValue = !transferToggle.isSelected();
                transferToggle.setSelected(newValue);
                transferLayout.setVisibility(newValue ? View.VISIBLE : View.GONE);
                break;
            }

            case R.id.save_car_info: {
                if (!submitting) {
                    // Each failed check below shows feedback or opens login, then leaves the
                    // switch through break without sending anything.
                    if (!NetworkUtil.isConnected(getActivity())) {
                        showToastRes(R.string.network_error);
                        break;
                    }
                    final UserInfo userInfo = DataApi.getCurrentUser();
                    if (userInfo == null) {
                        UserLoginFrag.start(context, null, null);
                        break;
                    }
                    final String number = InputUtil.getText(engineNoInput);
                    // Any '*' in the field, even after partial edits, falls back to rawEngineNo.
                    // Text the user retyped without '*' is used as typed.
                    String engineNo = number.contains("*") ? rawEngineNo : number;
                    // The validator decides pass or fail; a failed check simply stops the save
                    // here.
                    if (!mockFilled && !InputValidator.validateEngineNo(engineNo)) {
                        break;
                    }
                    // Only the engine number is upper-cased before the comparison below. Example:
                    // engine "abc123" and VIN "ABC123" compare equal and trigger the toast.
                    final String upperEngineNo = engineNo.toUpperCase();
                    String vin = InputUtil.getText(vinInput);
                    vin = vin.contains("*") ? rawVin : vin;
                    if (!mockFilled && !InputValidator.validateVin(vin)) {
                        break;
                    }
                    if (upperEngineNo.equals(vin)) {
                        ToastUtil.show("发动机号不能和车架号一样");
                        break;
                    }
                    final String model = brandModelInput.getText().toString().trim();
                    if (TextUtils.isEmpty(model)) {
                        showToast("厂牌型号不能为空");
                        break;
                    }

                    String registerDate = InputUtil.getText(registerDateView);
                    if (TextUtils.isEmpty(registerDate)) {
                        showToast("初登日期不能为空");
                        break;
                    }

                    try {
                        // Parsing "yyyy-MM-dd" yields midnight of that day in the default time
                        // zone, in epoch milliseconds.
                        Date date = dateFormat.parse(registerDate);
                        carInfo.enrollDate = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        showToast("初登日期格式错误");
                        break;
                    }

                    // transferFlag is only ever set to true here, never cleared. Unselected
                    // toggles leave carInfo's transfer fields as loaded.
                    if (transferToggle.isSelected()) {
                        String transferDate = InputUtil.getText(transferDateView);
                        if (TextUtils.isEmpty(transferDate)) {
                            showToast("过户车日期不能为空");
                            break;
                        }
                        try {
                            Date date = dateFormat.parse(transferDate);
                            carInfo.transferTime = date.getTime();
                            carInfo.transferFlag = true;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showToast("初登日期格式错误");
                            break;
                        }
                    }

                    // These fields change only after every check passes. enrollDate and
                    // transferTime are written earlier during parsing, so a later failure leaves
                    // them updated on carInfo.
                    carInfo.uid = userInfo.uid;
                    carInfo.engineNo = upperEngineNo;
                    carInfo.vin = vin;
                    carInfo.brandModel = model;

                    // The dialog is passed to the callback so it can be closed when the request
                    // finishes.
                    LoadingDialog dialog = new LoadingDialog(getActivity(), "提交中...").show();
                    // The handle is kept so onDestroy can cancel a request still in flight.
                    requestHandle = DataApi.operateVehicle(userInfo.uid, VehicleOperation.ADD_DETAIL, carInfo, new CarAddDetailCallback(this, dialog));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops the callback from touching this fragment's views after
        // destruction.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        receiver.unregister(context);
        // Clears the static model list so it does not outlive this fragment.
        InputValidator.carModels = null;
    }

}
