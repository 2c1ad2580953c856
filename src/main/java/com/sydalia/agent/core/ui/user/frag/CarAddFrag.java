/*
 * Handles the first step of adding a vehicle. It collects the driving region, a plate split into a
 * province prefix plus the rest, and the owner, then sends them as VehicleOperation.ADD through
 * DataApi.operateVehicle while a progress dialog shows. At start the region, prefix and plate can
 * be prefilled from the last known location. A province grid popup, a location listener and a
 * receiver are also set up in initView. onCityChosen rewrites the prefix and plate only while the
 * user has not changed them, which it tracks through originalPlate, plateEdited and
 * isPlateChanged. In car-test mode, onResume copies fields from MockConfig.selectedEntry.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.text.InputUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.agent.core.ui.user.city.CityInfo;
import com.sydalia.agent.core.ui.user.city.CityInfoLookup;
import com.sydalia.agent.core.ui.user.view.ProgressMessageDialog;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;
import com.sydalia.common.ui.TitleBarView;
import common.widget.dialog.DialogBuilder;
import lbs.baidu.location.LocationHelper;
import lbs.baidu.location.LocationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarAddFrag extends SimpleFrag implements View.OnClickListener {
    /**
     * Holds the plate without its first character; that character is shown in prefixView, and the
     * two are joined on submit.
     */
    EditText plateNumberInput;
    TextView prefixView;
    private EditText ownerInput;
    /**
     * Changes the title, hides the back button and changes the next button's text.
     */
    boolean isMainPage;
    boolean submitting;
    private Map<String, String> provinceMap = null;
    private List<String> provinceNames = new ArrayList<String>();
    TextView cityView;
    /**
     * One request object reused across submits; each submit overwrites its fields.
     */
    private Vehicle carRequest = new Vehicle();
    String cityName;
    PopupWindowHelper cityPopup;
    private RelativeLayout cityLayout;
    private BaseReceiver receiver;
    /**
     * The last plate text this class wrote itself, used as the baseline for isPlateChanged.
     */
    String originalPlate;
    /**
     * No shown code sets this back to false.
     */
    boolean plateEdited;
    Dialog progressDialog;
    ProductType targetPage;
    private RequestHandle requestHandle;

    /**
     * 车牌输入框是否被修改过
     */
    final boolean isPlateChanged() {
        String text = plateNumberInput.getText().toString();
        // Example: with originalPlate "A", the text "A" gives false, while "" or "A12" gives true.
        // With no originalPlate, any non-empty text counts as changed.
        return (TextUtils.isEmpty(originalPlate) ? !TextUtils.isEmpty(text) : (TextUtils.isEmpty(text) || ! originalPlate.equals(text)));
    }

    /**
     * The keys "param" and "mainPage" must match the ones read in initView.
     */
    public static Bundle buildArguments(ProductType targetPage, boolean fromMainPage) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("param", targetPage);
        arguments.putBoolean("mainPage", fromMainPage);
        return arguments;
    }

    public static void launch(Context context, ProductType targetPage) {
        // The shared title bar is hidden because this layout has its own frag_title_bar.
        final FragmentArgs args = new FragmentArgs(R.string.title_add_car, CarAddFrag.class, buildArguments(targetPage, false));
        args.setHideTitleBar(true);
        SimpleFragAct.start(context, args);
    }

    /**
     * 根据选中的城市填写车牌前缀，车牌已被手动修改时不覆盖
     */
    final void onCityChosen(CityInfo cityInfo) {
        if (!isPlateChanged()) {
            String prefix = cityInfo.provinceAbbr;
            // With plateEdited set, the prefix is still applied when the city's abbreviation
            // equals the current prefix.
            if (!plateEdited || prefix.equals(prefixView.getText().toString())) {
                prefixView.setText(prefix);
                String text = plateNumberInput.getText().toString();
                // The plate is replaced only when it holds nothing or a single character, so a
                // longer plate the user typed is kept.
                if (TextUtils.isEmpty(text) || text.length() == 1) {
                    originalPlate = cityInfo.cityCode;
                    plateNumberInput.setText(originalPlate);
                }
            }
        }
    }

    final void setPlateEdited() {
        plateEdited = true;
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.add_car;
    }

    @Override
    protected final void initView() {
        final Bundle arguments = getArguments();
        // Without arguments, targetPage stays null and isMainPage stays false.
        if (arguments != null) {
            targetPage = (ProductType) arguments.getSerializable("param");
            isMainPage = arguments.getBoolean("mainPage", false);
        }

        final TitleBarView titleBarView = findView(R.id.frag_title_bar);
        titleBarView.setTitle(isMainPage ? R.string.title_vip_psp : R.string.title_add_car);
        titleBarView.backButton.setVisibility(isMainPage ? View.GONE : View.VISIBLE);
        // The test-vehicle button appears only when car test mode and a debuggable build are both
        // on.
        if (MockConfig.isCarTestEnabled() && AppConfig.debuggable) {
            titleBarView.setRightText("测试车辆");
            titleBarView.rightButton.setOnClickListener(new MockClickListener(this));
        }

        plateNumberInput = findView(R.id.car_number);
        ownerInput = findView(R.id.car_vin);
        cityView = findView(R.id.city_name);
        prefixView = findView(R.id.city_prefix);
        cityLayout = findView(R.id.city_pick);
        TextView nextView = findView(R.id.next_step);
        nextView.setOnClickListener(this);
        nextView.setText(isMainPage ? "查看报价" : "下一步");
        cityLayout.setOnClickListener(this);
        cityView.setOnClickListener(this);

        provinceMap = CityInfoLookup.getProvinceMap();
        // Grid items follow the map's iteration order and show the map values.
        for (Map.Entry<String, String> entry : provinceMap.entrySet()) {
            provinceNames.add(entry.getValue());
        }

        GridView gridView = (GridView) View.inflate(context, R.layout.layout_city_gridview, null);
        StringListAdapter adapter = new StringListAdapter(this, context, provinceNames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ProvinceItemClickListener(this, provinceNames));

        // The popup is built once here and shown again on each city_pick click.
        cityPopup = new PopupWindowHelper(gridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, R.style.PopupMenuTranslucent);

        // originalPlate is set to this prefilled code, so isPlateChanged treats it as unchanged and
        // onCityChosen may overwrite it.
        final LocationInfo locInfo = LocationHelper.getInstance(context).getLastLocation();
        // Without a last location, region, prefix and plate stay empty until a listener or the
        // user fills them.
        if (locInfo != null) {
            cityView.setText(locInfo.city);
            CityInfo cityInfo = CityInfoLookup.findByCity(locInfo.city);
            prefixView.setText(cityInfo.provinceAbbr);
            originalPlate = cityInfo.cityCode;
            plateNumberInput.setText(originalPlate);
        }

        LocationHelper.getInstance(context).addListener(new LocationListener(this));
        receiver = new CityChooserReceiver(this).register(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step: {
                if (submitting) {
                    return;
                }
                if (!NetworkUtil.isConnected(getActivity())) {
                    showToastRes(R.string.network_error);
                    return;
                }
                final UserInfo userInfo = DataApi.getCurrentUser();
                if (userInfo == null) {
                    UserLoginFrag.start(context, null, null);
                    // Ends the click just like the return statements above; no request is made.
                    break;
                }
                String region = InputUtil.getText(cityView);
                if (TextUtils.isEmpty(region)) {
                    cityView.setText("");

                    showToast("行驶区域不能为空");
                    break;
                }
                String number = InputUtil.getText(plateNumberInput);
                String prefix = InputUtil.getText(prefixView);
                // Validated as one string and stored upper-cased. Example: prefix "X" and number
                // "ab123" are stored as "XAB123".
                String plate = prefix + number;
                if (!InputValidator.validatePlate(plate)) {
                    return;
                }
                carRequest.licenseNo = plate.toUpperCase();
                // The text of ownerInput is validated and sent as the owner.
                String owner = InputUtil.getText(ownerInput);
                if (!InputValidator.validateOwner(owner)) return;
                carRequest.owner = owner;

                carRequest.uid = userInfo.uid;
                carRequest.region = region;
                // Stored in progressDialog so dismissProgressDialog and onDestroy can close it.
                progressDialog = new DialogBuilder(context, R.style.Dialog_NO_Outside).setContent(new ProgressMessageDialog(context, "正在连接保险公司，验证您的车辆信息...")).show();
                // The handle is kept so onDestroy can cancel a pending request.
                requestHandle = DataApi.operateVehicle(userInfo.uid, VehicleOperation.ADD, carRequest, new CarAddCallback(this));
            }
            break;
            case R.id.city_pick: {
                hideKeyboard();
                cityPopup.showAtBottom(v);
                break;
            }
            case R.id.city_name: {
                String region = cityView.getText().toString();
                // Removes every '市' character before the region is used as the search keyword.
                if (region.contains("市")) {
                    region = region.replaceAll("市", "");
                }
                isPlateChanged();
                CityAddFrag.startWithKeyword(context, region);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The receiver is null-checked because it is registered only at the end of initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister(getActivity());
        }
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so it overwrites edits while a test entry is selected. licenseNo
        // needs at least one char, which becomes the prefix.
        if (MockConfig.isCarTestEnabled() && MockConfig.selectedEntry != null) {
            CharSequence prefix = MockConfig.selectedEntry.licenseNo.subSequence(0, 1);
            String plate = MockConfig.selectedEntry.licenseNo.substring(1);
            plateNumberInput.setText(plate);
            prefixView.setText(prefix);
            ownerInput.setText(MockConfig.selectedEntry.owner);
            if (!TextUtils.isEmpty(MockConfig.selectedEntry.region)) cityView.setText(MockConfig.selectedEntry.region);
        }
    }
}
