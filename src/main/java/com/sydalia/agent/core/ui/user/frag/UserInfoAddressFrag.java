/*
 * Edits either the home or the contact address of the cached user. launch picks the title and
 * passes the mode as "homeAddress"; initView fills the input from the matching field, or shows a
 * hint when it is empty, and wires the title bar's save text to AddressSaveClickListener.
 * saveAddress sends the user to the server behind a loading dialog.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import common.widget.dialog.loading.LoadingDialog;

/**
 * 修改地址信息.
 * 
 */
public class UserInfoAddressFrag extends SimpleFrag {
	private final int maxLength = 5;
	UserInfo userInfo;
	EditText addressInput;
	/**
	 * True edits the home address, false the contact address; it picks the title, the field and
	 * the hint.
	 */
	boolean homeAddress;
	boolean saving;

	/**
	 * Kept so onDestroy can cancel a save still in flight.
	 */
	RequestHandle requestSubscription;

	public static void launch(Context context, boolean homeAddress) {
		String title = homeAddress ? "家庭住址" : "通讯地址";

		Bundle bundle = new Bundle();
		bundle.putBoolean("homeAddress", homeAddress);
		SimpleFragAct.start(context, new FragmentArgs(title, UserInfoAddressFrag.class, bundle));
	}

	/**
	 * 提交修改后的地址
	 */
	static void saveAddress(UserInfoAddressFrag frag) {
		// Sends only when online. The request submits frag.userInfo, the object taken from
		// DataApi.getCurrentUser(). onDestroy cancels the handle.
		if (!NetworkUtil.isConnected(frag.context)) {
			ToastUtil.show(R.string.http_error_desc);
		} else {
			LoadingDialog loading = new LoadingDialog(frag.context, "请稍候...").show();
			if (!frag.saving) {
				frag.requestSubscription = DataApi.updateUserInfo(frag.userInfo, new AddressSaveCallback(frag, loading));
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_userinfo_address;
	}

	@Override
	protected final void initView() {
		homeAddress = getArguments().getBoolean("homeAddress");

		// A null cached user makes the field reads below throw.
		userInfo = DataApi.getCurrentUser();
		addressInput = findView(R.id.address_input);
		String address = homeAddress ? userInfo.homeAddress : userInfo.contactAddress;
		if (TextUtils.isEmpty(address)) {
			String hint = homeAddress ? "请输入家庭住址" : "请输入通讯地址";
			addressInput.setHint(hint);
		} else {
			addressInput.setText(address);
			// Puts the cursor after the text, at 12 for a 12-character address.
			addressInput.setSelection(address.length());
		}

		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new AddressSaveClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (requestSubscription != null) {
			requestSubscription.cancel();
		}
	}
}
