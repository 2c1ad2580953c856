/*
 * Shows the agency contract from the app assets and signs it for the passed-in user. The agree
 * control toggles its own selected state, and the sign button requires that state and a network
 * before it uploads the user's ID cards behind a loading dialog; the request handle is cancelled
 * when the page is destroyed.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import common.widget.dialog.loading.LoadingDialog;

public class UserEnrollContractFrag extends SimpleFrag implements View.OnClickListener {

	private TextView agreeCheck;
	private UserInfo userInfo;

	private RequestHandle signSubscription;

	/**
	 * Package-visible; the sign button starts an upload only while it is false.
	 */
	boolean signing;

	public static void launch(Context context, UserInfo userInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", userInfo);
		SimpleFragAct.start(context, new FragmentArgs(R.string.user_enroll_title, UserEnrollContractFrag.class, bundle));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_user_enroll_contract;
	}

	@Override
	protected final void initView() {
		userInfo = (UserInfo) getArguments().getSerializable("userInfo");

		agreeCheck = findView(R.id.agree_checkbutton);
		agreeCheck.setOnClickListener(this);

		// 保险代理合同
		((WebView) findView(R.id.webview)).loadUrl("file:///android_asset/contract.html");
		setOnClick(R.id.enroll_signbtn, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agree_checkbutton:
			// 选择同意
			boolean show = !agreeCheck.isSelected();
			agreeCheck.setSelected(show);
			break;
		case R.id.enroll_signbtn:
			// 签订合同
			if (!agreeCheck.isSelected()) {
				ToastUtil.show("请先同意签订《保险代理合同》");
				return;
			}

			if (!NetworkUtil.isConnected(context)) {
				ToastUtil.show(R.string.http_error_desc);
			} else {
				if (!signing) {
					LoadingDialog loading = new LoadingDialog(context, "请稍等...").show();
					// UserEnrollCallback receives this page, the user and the dialog; the handle
					// is kept for cancelling in onDestroy.
					signSubscription = DataApi.uploadIdCards(userInfo, new UserEnrollCallback(this, userInfo, loading));
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (signSubscription != null) {
			signSubscription.cancel();
		}
	}
}
