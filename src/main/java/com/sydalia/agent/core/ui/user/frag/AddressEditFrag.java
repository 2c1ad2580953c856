/*
 * Edits an existing address that arrives as a serialized AddressInfo, and also offers deletion
 * from the title bar. start stores the address in the fragment arguments under "PARAM", and
 * initView reads it back, fills the form and wires the controls. Submitting runs the same field
 * checks as the add page and builds a new AddressInfo that keeps the original recordId. It sends
 * that as an UPDATE through DataApi.operateAddress, and AddressUpdateCallback handles the result.
 * The title's right button goes through AddressDeleteClickListener to deleteAddress, which sends a
 * DELETE, and onDestroy cancels whichever of the two requests exist.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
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
 * 地址编辑
 */
public class AddressEditFrag extends SimpleFrag implements View.OnClickListener {
	
	AddressInfo address;
	long userId;
	RequestHandle deleteRequest;
	boolean deleting;
	
	private TextView nameField;
	private TextView phoneField;
	private TextView detailField;
	private TextView regionField;
	private RegionPicker regionPicker;
	
	private RequestHandle updateRequest;
	boolean submitting;
	
	/**
	 * 地址编辑
	 * @param context
	 */
	public static void start(Context context, AddressInfo address) {
		Bundle args = new Bundle();
		// AddressInfo must be Serializable for putSerializable, and the key "PARAM" must match the
		// one initView reads back.
		args.putSerializable("PARAM", address);
		
		FragmentArgs fragData = new FragmentArgs(R.string.address_edit, AddressEditFrag.class, args);
		fragData.setAddToBackStack(true);
		fragData.setHideTitleBar(true);
		SimpleFragAct.start(context, fragData);
	}
	
	/**
	 * 删除地址
	 */
	static void deleteAddress(AddressEditFrag frag, AddressInfo target) {
		// Nothing happens while the fragment's deleting flag is set; otherwise it shows a network
		// error when offline, or opens a loading dialog and keeps the handle so onDestroy can
		// cancel it.
		if (!frag.deleting) {
			if (!NetworkUtil.isConnected(frag.context)) {
				frag.showToastRes(R.string.network_error);
			}
			else {
				LoadingDialog dialog = new LoadingDialog(frag.context, "").show();
				// The DELETE uses the target passed in and frag.userId, so it needs initView to
				// have run first.
				frag.deleteRequest = DataApi.operateAddress(frag.userId, AddressOperation.DELETE, target, new AddressDeleteCallback(frag, dialog));
			}
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.address_edit;
	}
	
	@Override
	protected final void initView() {
		userId = DataApi.getCurrentUser().uid;
		
		Bundle arguments = getArguments();
		// This needs the bundle built by start, because both arguments and address are used below
		// with no null check.
		address = (AddressInfo) arguments.getSerializable("PARAM");
		
		TitleBarView title = (TitleBarView) findView(R.id.title);
		title.setTitle(R.string.address_edit);
		title.setRightText("删除");
		title.rightButton.setOnClickListener(new AddressDeleteClickListener(this));
		
		nameField = (TextView)findView(R.id.address_name);
		phoneField = (TextView)findView(R.id.address_phone);
		detailField = (TextView)findView(R.id.address_detail);
		regionField = (TextView)findView(R.id.region);
		
		findView(R.id.choose_region).setOnClickListener(this);
		findView(R.id.submit).setOnClickListener(this);
		
		// The form is prefilled from the passed address, and the region field shows the stored
		// text until the picker changes it.
		nameField.setText(address.name);
		phoneField.setText(address.phone);
		regionField.setText(address.region);
		detailField.setText(address.detail);
		
		regionPicker = new RegionPicker(this, regionField);
	}
	
	@Override
	public final boolean onBackPressed() {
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
			String name = InputUtil.getText(nameField);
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

			// The copied recordId identifies which stored record the UPDATE replaces; every other
			// field comes from the form.
			model.recordId = address.recordId;
			model.uid = userId;
			model.name = name;
			model.phone = phone;
			model.region = region;
			model.detail = detail;
			// When the picker has no code, the original address's code is kept, so leaving the
			// region untouched keeps its code.
			model.code = regionPicker.regionCode != null ? regionPicker.regionCode : address.code;

			if (!submitting) {
				if (NetworkUtil.isConnected(context)) {
					LoadingDialog dialog = new LoadingDialog(context, "").show();
					// Unlike the add page, this uses the userId field stored in initView.
					updateRequest = DataApi.operateAddress(userId, AddressOperation.UPDATE, model, new AddressUpdateCallback(this, dialog));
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
		// Each handle is cancelled on its own, and each is null if its request was never sent.
		if (updateRequest != null) {
			updateRequest.cancel();
		}
		
		if (deleteRequest != null) {
			deleteRequest.cancel();
		}
	}
}
