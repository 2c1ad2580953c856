/*
 * Second step of registration: a form for name, ID number, bank account details, addresses and
 * education, for the UserInfo passed in as an argument. initView fills the form from that object
 * and then requests the user's profile through DataApi.getUserProfile. On submit the fields are
 * checked in a fixed order and the first failure stops the submit. The values are then written
 * into the same UserInfo and sent with DataApi.updateUserInfo, whose callback reaches
 * onSaveResult. Education is picked from a FloatingBar list, and the back key closes that bar
 * before it leaves the page.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.text.InputUtil;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.receiver.BaseReceiver;
import com.sydalia.common.ui.TitleBarView;

import common.widget.FloatingBar;
import common.widget.dialog.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class UserRegisterDetailFrag extends SimpleFrag implements View.OnClickListener {

	private EditText nameEdit; // 姓名
	private TextView idEdit; // 身份证号码
	TextView bankAccountNameEdit; // 银行开户名
	private TextView bankCardNoEdit; // 银行卡号
	private TextView bankBranchText; // 开户支行
	private TextView contactAddressText;
	TextView educationText; // 学历
	private TextView homeAddressText; // 家庭地址

	/**
	 * This is the object taken from the arguments; submitting changes it in place instead of
	 * making a copy.
	 */
	UserInfo userInfo;
	private RequestHandle loadRequest;
	private RequestHandle submitRequest;
	/**
	 * Created in the constructor so the list exists before initView adds items to it and hands it
	 * to the adapter.
	 */
	List<String> educationOptions;
	FloatingBar educationBar;
	private BaseReceiver receiver; // 服务广播接收器
	/**
	 * While a save is pending, further submit taps send nothing.
	 */
	boolean submitting; // 是否正在提交.

	public static void start(Context context, UserInfo info) {
		Bundle args = new Bundle();
		args.putSerializable("userinfo", info);
		FragmentArgs action = new FragmentArgs(
				// 菜单标题
				R.string.nav_register,
				// SimpleFrag
				UserRegisterDetailFrag.class,
				// 启动参数
				args);
		// The page goes on the back stack, and the activity's title bar is hidden because the
		// layout has its own TitleBarView, which initView titles.
		action.setAddToBackStack(true);
		action.setHideTitleBar(true);
		SimpleFragAct.start(context, action);
	}

	public UserRegisterDetailFrag() {
		educationOptions = new ArrayList<String>();

	}

	// 根据用户状态处理提交结果
	void onSaveResult(UserInfo info) {
		// Only a NORMAL result opens the tabs and closes this form. CREATING moves on to the
		// enrolment page, and any other status shows the audit result.
		UserStatus status = info.userStatusType;
		if (status == UserStatus.NORMAL) {
			ToastUtil.show(R.string.toast_register_success);
			openActivity(TabAct.class);
			exit();
		} else if (status == UserStatus.CREATING) {
			UserEnrollFrag.launch(context, info);
		} else {
			UserAuditResultFrag.launch(context, info);
		}
	}

	void fillForm() {
		// Copies the current userInfo into the views. initView calls it before the profile load is
		// sent, so the form first shows the values passed in at launch.
		nameEdit.setText(userInfo.name);
		idEdit.setText(userInfo.cardNo);
		bankAccountNameEdit.setText(userInfo.bankAccountName);
		bankCardNoEdit.setText(userInfo.bankCardNo);
		bankBranchText.setText(userInfo.bankBranch);
		contactAddressText.setText(userInfo.contactAddress);
		homeAddressText.setText(userInfo.homeAddress);
		educationText.setText(userInfo.education);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.user_register_detail;
	}

	@Override
	protected final void initView() {
		// This assumes the fragment was launched through start, which always puts "userinfo" into
		// the arguments.
		this.userInfo = (UserInfo) getArguments().getSerializable("userinfo");
		TitleBarView title = (TitleBarView) findView(R.id.param_title_bar);
		title.setTitle(R.string.nav_register);

		nameEdit = (EditText) findView(R.id.register_user_name);
		idEdit = (TextView) findView(R.id.register_id_edit);
		bankAccountNameEdit = (TextView) findView(R.id.register_license_name_edit);
		bankCardNoEdit = (TextView) findView(R.id.register_plate_number_edit);
		bankBranchText = (TextView) findView(R.id.register_user_bank_branch);
		contactAddressText = (TextView) findView(R.id.register_user_alipay_account);
		homeAddressText = (TextView) findView(R.id.register_user_address);
		educationText = (TextView) findView(R.id.register_region_edit);
		educationText.setOnClickListener(this);

		// 提交
		setOnClick(R.id.register_button, this);

		// 姓名输入监听
		nameEdit.addTextChangedListener(new RegisterNameEchoWatcher(this));

		// 广播接收器
		this.receiver = new RegisterDetailReceiver(this, "com.sydalia.intent.action.regist").register(context);

		// 学历选项
		educationOptions.add("博士");
		educationOptions.add("硕士");
		educationOptions.add("本科");
		educationOptions.add("大专");
		educationOptions.add("初中及以下");
		educationOptions.add("高中（中专）");

		// 学历选择浮层
		educationBar = (FloatingBar) findView(R.id.floating_bar);
		// The bar is initialised before its list is looked up and given an adapter.
		educationBar.init();

		// 学历选项列表
		ListView list = (ListView) educationBar.findViewById(R.id.control_bar_list);
		// The adapter reads the same educationOptions list that was filled above, so the order of
		// the add calls is the order shown.
		list.setAdapter(new RegisterDetailAdapter(this, context, educationOptions));
		list.setOnItemClickListener(new RegisterDetailItemClickListener(this));

		// Filled before the load request, so the form is not blank while the profile is loading,
		// or when offline.
		fillForm();

		// 加载详细信息.
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(R.string.toast_network_not_available);
		} else {
			LoadingDialog loadingDialog = new LoadingDialog(context, "").show();
			// The handle is kept so onDestroy can cancel the load.
			loadRequest = DataApi.getUserProfile(userInfo.uid, new RegisterDetailLoadCallback(this, loadingDialog));
		}
	}

	@Override
	public final boolean onBackPressed() {
		// While the education bar is open, back only closes the bar and reports the key as
		// handled.
		if (educationBar.isShowing()) {
			educationBar.dismiss();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_region_edit:
			educationBar.show();
			break;
		case R.id.register_button:
			// The checks run in this order: name, ID number, account name and card number through
			// InputValidator, then non-empty branch, contact address, home address and education.
			// For example, a valid name with an invalid ID number stops at the ID, and no later
			// field is read.
			String name = InputUtil.getText(nameEdit);
			if (InputValidator.validateName(name)) {
				String cardNo = InputUtil.getText(idEdit);
				if (InputValidator.isValidIdCard(cardNo)) {
					String bankAccountName = InputUtil.getText(bankAccountNameEdit);
					if (InputValidator.isValidAccountName(bankAccountName)) {
						String bankCardNo = InputUtil.getText(bankCardNoEdit);
						if (InputValidator.isValidBankCardNo(bankCardNo)) {
							String bankBranch = InputUtil.getText(this.bankBranchText);
							if (TextUtils.isEmpty(bankBranch)) {
								ToastUtil.show("请输入开户支行名称");
								break;
							}
							String contactAddress = InputUtil.getText(contactAddressText);
							if (TextUtils.isEmpty(contactAddress)) {
								ToastUtil.show("");
								break;
							}
							String address = InputUtil.getText(homeAddressText);
							if (TextUtils.isEmpty(address)) {
								ToastUtil.show("请输入您的家庭住址");
								break;
							}
							String education = InputUtil.getText(educationText);
							if (TextUtils.isEmpty(education)) {
								ToastUtil.show("");
								break;
							}

							// The values are written into userInfo only after every check passes.
							// This happens before the network and submitting checks, so userInfo
							// is updated even when nothing is sent.
							this.userInfo.name = name;
							this.userInfo.cardNo = cardNo;
							this.userInfo.bankAccountName = bankAccountName;
							this.userInfo.bankCardNo = bankCardNo;
							this.userInfo.bankBranch = bankBranch;
							this.userInfo.contactAddress = contactAddress;
							this.userInfo.homeAddress = address;
							this.userInfo.education = education;

							if (NetworkUtil.isConnected(context)) {
								// 提交信息
								if (!submitting) {
									// The dialog is shown only when a save actually starts.
									final LoadingDialog loadingDialog = new LoadingDialog(context, "").show();
									// The callback gets the same userInfo object that was just
									// filled in.
									submitRequest = DataApi.updateUserInfo(userInfo, new RegisterDetailSaveCallback(
											this, userInfo, loadingDialog));
								}
							} else {
								ToastUtil.show(R.string.toast_network_not_available);
							}
							break;
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The handles are null for requests that were never started, for example the load when the
		// device was offline.
		if (loadRequest != null) {
			loadRequest.cancel();
		}
		if (submitRequest != null) {
			submitRequest.cancel();
		}
		if (receiver != null) {
			receiver.unregister(context);
		}
	}
}
