/*
 * Collects a new address (name, phone, region and detail) from a form, checks each field in turn
 * and sends the result to DataApi.operateAddress as an ADD operation. initView reads the current
 * user id, wires the region and submit controls and creates a RegionPicker bound to the region
 * field. onClick later reads that picker's selected name and regionCode when it builds the
 * AddressInfo. AddressAddCallback receives this fragment, the model and the loading dialog to
 * handle the outcome, and onDestroy cancels the pending request handle.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.text.InputUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.handler.AddressOperation;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.ui.user.region.RegionPicker;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;
import common.widget.dialog.loading.LoadingDialog;

/**
 * 地址添加
 */
public class AddressAddFrag extends SimpleFrag implements View.OnClickListener {
	
	private TextView addressName;
	private TextView phoneField;
	private TextView detailField;
	private TextView regionField;
	private RegionPicker regionPicker;
	private long userId;
	boolean submitting;
	private RequestHandle request;
	
	/**
	 * 地址添加
	 * @param context
	 */
	public static void start(Context context) {
		// The page goes on the back stack and the host title bar is hidden, since the layout has
		// its own TitleBarView, which initView sets.
		FragmentArgs args = new FragmentArgs(R.string.address_add, AddressAddFrag.class);
		args.setAddToBackStack(true);
		args.setHideTitleBar(true);
		SimpleFragAct.start(context, args);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.address_edit;
	}
	
	@Override
	protected final void initView() {
		userId = DataApi.getCurrentUser().uid;
		
		TitleBarView title = (TitleBarView) findView(R.id.title);
		title.setTitle(R.string.address_add);
		
		addressName = (TextView)findView(R.id.address_name);
		phoneField = (TextView)findView(R.id.address_phone);
		detailField = (TextView)findView(R.id.address_detail);
		regionField = (TextView)findView(R.id.region);
		
		findView(R.id.choose_region).setOnClickListener(this);
		findView(R.id.submit).setOnClickListener(this);
		
		// The picker is handed regionField; submit later reads both that field's text and the
		// picker's selected name and regionCode.
		regionPicker = new RegionPicker(this, regionField);
	}
	
	@Override
	public final boolean onBackPressed() {
		// While the region panel is open, back only closes it and returns true so the page stays;
		// otherwise the base class decides.
		if (regionPicker.isPanelVisible()) {
			regionPicker.hide();
			return true;
		} else {
			return super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_region:
			regionPicker.show();
			break;
			
		case R.id.submit: {
			String name = InputUtil.getText(addressName);
			// A false result from any validator ends the click with no request sent; this code
			// shows no message of its own for these two checks.
			if(!InputValidator.validateName(name)){
				return;
			}
			
			String phone = InputUtil.getText(phoneField);
			if(!InputValidator.isValidPhone(phone)){
				return;
			}

			String region = InputUtil.getText(regionField);
			if (TextUtils.isEmpty(region)) {
				ToastUtil.show("\u8bf7\u9009\u62e9\u60a8\u6240\u5728\u7684\u5730\u533a");
				return;
			}
			// A non-empty picked name that differs from the field text replaces it, e.g. field "A"
			// with picked "B" submits "B"; an empty pick keeps the field text, already checked
			// non-empty.
			String pickedRegion = regionPicker.getSelectedName();
			if(!TextUtils.isEmpty(pickedRegion) && !region.equals(pickedRegion)){
				region = pickedRegion;
			}

			String detail = InputUtil.getText(detailField);
			if(TextUtils.isEmpty(detail)){
				ToastUtil.show("\u8bf7\u8f93\u5165\u60a8\u7684\u8be6\u7ec6\u5730\u5740");
				return;
			}
			
			AddressInfo model = new AddressInfo();

			model.uid = userId;
			model.code = regionPicker.regionCode;
			model.name = name;
			model.phone = phone;
			model.region = region;
			model.detail = detail;

			// The request goes out only while submitting is false and the network is connected;
			// when offline a network error toast is shown instead.
			if (!submitting) {
				if (NetworkUtil.isConnected(context)) {
					LoadingDialog dialog = new LoadingDialog(context, "").show();
					// The uid is read again from DataApi here rather than taken from the userId
					// field set in initView.
					request = DataApi.operateAddress(DataApi.getCurrentUser().uid, AddressOperation.ADD, model, new AddressAddCallback(this, model, dialog));
				}
				else {
					showToastRes(R.string.network_error);
				}
			}
			break;
		}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handle stays null if submit never reached the network call, so the check avoids
		// cancelling nothing.
		if (request != null) {
			request.cancel();
		}
	}
	
}
