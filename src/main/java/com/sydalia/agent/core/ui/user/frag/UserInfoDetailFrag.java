/*
 * Shows the signed-in user's profile and keeps it current. initView binds the text views, fills
 * them from the cached user, then fetches the profile from the server behind a loading dialog when
 * online. The two address rows open UserInfoAddressFrag in home or contact mode, and onResume
 * refills the views on later returns so edits show up.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.content.Context;
import android.view.View;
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

/**
 * 查看个人信息界面
 * 
 */
public class UserInfoDetailFrag extends SimpleFrag implements View.OnClickListener {
	/**
	 * Taken once from the cached user in initView; a null cached user throws there.
	 */
	private long userId;
	/**
	 * False until the first onResume, which must not refill the views.
	 */
	private boolean resumed;
	private TextView phoneText;
	private TextView jobNoText;
	private TextView nameText;
	private TextView cardNoText;
	private TextView bankAccountNameText;
	private TextView bankCardNoText;
	private TextView bankBranchText;
	private TextView contactAddressText;
	private TextView educationText;
	private TextView homeAddressText;

	private RequestHandle requestSubscription;

	public static void launch(Context context) {
		SimpleFragAct.start(context, buildPageInfo());
	}

	/**
	 * Returns the page arguments that launch starts with.
	 */
	public static FragmentArgs buildPageInfo() {
		return new FragmentArgs(R.string.user_info_title, UserInfoDetailFrag.class);
	}

	/**
	 * Re-reads the cached user on each call, so a null user throws.
	 */
	final void refreshViews() {
		UserInfo info = DataApi.getCurrentUser();

		// Each field is shown as stored; a null value shows as empty text.
		this.phoneText.setText(info.phone);
		this.jobNoText.setText(info.jobNo);
		this.nameText.setText(info.name);
		this.cardNoText.setText(info.cardNo);
		this.bankAccountNameText.setText(info.bankAccountName);
		this.bankCardNoText.setText(info.bankCardNo);
		this.bankBranchText.setText(info.bankBranch);
		this.contactAddressText.setText(info.contactAddress);
		this.homeAddressText.setText(info.homeAddress);
		this.educationText.setText(info.education);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_user_detail;
	}

	@Override
	protected final void initView() {
		userId = DataApi.getCurrentUser().uid;

		setOnClick(R.id.home_add_region, this);
		setOnClick(R.id.contract_add_region, this);

		this.phoneText = findView(R.id.text_phone);
		this.jobNoText = findView(R.id.text_job_no);
		this.nameText = findView(R.id.text_name);
		this.cardNoText = findView(R.id.text_identify);

		this.bankAccountNameText = findView(R.id.text_account);
		this.bankCardNoText = findView(R.id.text_account_no);
		this.bankBranchText = findView(R.id.text_openbank);

		this.contactAddressText = findView(R.id.text_contact_addr);
		this.homeAddressText = findView(R.id.text_home_addr);
		this.educationText = findView(R.id.enroll_bank_cityselect);

		// The cached values show at once, before the network request returns.
		this.refreshViews();

		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(R.string.http_error_desc);
		} else {
			// The dialog goes to UserInfoDetailCallback with this page; the handle is kept so
			// onDestroy can cancel it.
			final LoadingDialog loading = new LoadingDialog(context, "请稍后...", true).show();
			requestSubscription = DataApi.getUserProfile(userId, new UserInfoDetailCallback(this, loading));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_add_region:
			// 住宅地址
			UserInfoAddressFrag.launch(context, true);
			break;
		case R.id.contract_add_region:
			// 可联系地址
			UserInfoAddressFrag.launch(context, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels the profile request if the page closes before it returns.
		if (requestSubscription != null) {
			requestSubscription.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the first resume, because initView has just filled the views. Later resumes, such
		// as returning from address editing, show the updated cached user.
		if (resumed) {
			this.refreshViews();
		}
		resumed = true;
	}
}
