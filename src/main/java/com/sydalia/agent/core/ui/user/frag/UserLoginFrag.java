/*
 * Logs a user in with a phone number and an SMS code. The get-code button sends the code through
 * DataApi.sendSmsCode with a LoginCodeSendCallback. The login button checks the code through
 * DataApi.checkVerifyCode with a UserLoginCallback, which hands its UserInfo to onLoginResult.
 * That method routes by account status: normal users go on to the page that sent them here,
 * accounts still being created go to the registration detail form, and any other status goes to
 * the audit result page. Pending requests, the broadcast receiver and the countdown are released
 * in onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.agent.core.ui.user.region.CountdownHandler;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.text.InputUtil;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.receiver.BaseReceiver;

import common.widget.dialog.loading.LoadingDialog;

public class UserLoginFrag extends SimpleFrag implements View.OnClickListener {

	final int countDownMillis = 60000; // 60s
	final int phoneLength = 11; // 手机号码长度
	final int codeLength = 6; // 验证码长度
	private EditText phoneEdit; // 手机号码输入
	private EditText codeEdit; // 验证码输入
	Button loginButton; // 登录按钮
	Button getCodeButton; // 获取验证码按钮
	private TextView registerText; // 注册帐号文字
	boolean codeInProgress; // 获取验证码网络请求是否进行中
	boolean loginInProgress; // 登录网络请求是否进行中
	private RequestHandle codeRequest; // 获取验证码请求句柄
	private RequestHandle loginRequest; // 登录请求句柄
	CountdownHandler countDown; // 发送验证码计时器
	private BaseReceiver regReceiver; // 服务广播接收器
	/**
	 * When this is null the user came to log in directly, and a normal login simply closes this
	 * page.
	 */
	UserPageType loginTarget; // 登录后跳转的页面
	ProductType carTarget; // 产品类型
	Bundle extras; // 额外参数

	public static void start(Context context, UserPageType loginTarget, ProductType carTarget) {
		start(context, loginTarget, carTarget, null);
	}

	/**
	 * The keys written here must match the ones initView reads. Extras are stored only when given,
	 * so a launch without extras leaves the extras field null.
	 */
	public static void start(Context context, UserPageType loginTarget, ProductType carTarget, Bundle extras) {
		Bundle args = new Bundle();
		args.putSerializable("PARAM_LOGIN_TARGET", loginTarget);
		args.putSerializable("PARAM_CAR_TARGET", carTarget);
		if (extras != null) {
			args.putBundle("PARAM_BUNDLE", extras);
		}
		SimpleFragAct.start(context, new FragmentArgs(
				// 菜单名称
				R.string.nav_login,
				// SimpleFrag
				UserLoginFrag.class,
				// 启动参数
				args));
	}

	// 根据用户状态处理登录结果
	void onLoginResult(UserInfo info) {
		// Only the NORMAL branch shows the success toast and closes this page. The other two open
		// the next screen on top of this one.
		UserStatus status = info.userStatusType;
		if (status == UserStatus.NORMAL) {
			ToastUtil.show(R.string.toast_login_success);
			if (loginTarget != null) {
				if (loginTarget == UserPageType.CAR_LIST) {
					// entry is the enum constant's own FragmentArgs, so the arguments set here
					// stay on it for later launches of the same page.
					FragmentArgs entry = UserPageType.CAR_LIST.pageInfo;
					entry.arguments = CarListFrag.createArgs(carTarget);
					SimpleFragAct.start(getActivity(), entry);
				} else if (loginTarget == UserPageType.WEBVIEW_PAGE) {
					// The web page needs the URL carried in extras. Without extras nothing is
					// opened, and the fragment just exits below.
					if (extras != null) {
						FragmentArgs entry = UserPageType.WEBVIEW_PAGE.pageInfo;
						// The uid is read from DataApi's current user rather than from info.
						entry.arguments = WebViewFrag.buildArgsWithUid(extras.getString("URL"), DataApi.getCurrentUser().uid);
						SimpleFragAct.start(getActivity(), entry);
					}
				} else if (loginTarget == UserPageType.HOMEPAGE) {
					openActivity(TabAct.class);
					exit();
				} else {
					// Any other target is started with its pageInfo as is, with no arguments added
					// here.
					SimpleFragAct.start(getActivity(), loginTarget.pageInfo);
				}
			}
			// Runs for every NORMAL result, including a null target.
			exit();
		} else if (status == UserStatus.CREATING) {
			UserRegisterDetailFrag.start(context, info);
		} else {
			UserAuditResultFrag.launch(context, info);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.user_login;
	}

	@Override
	protected final void initView() {
		// Arguments are null when the fragment is created without them, and then all three targets
		// stay null.
		if (getArguments() != null) {
			loginTarget = (UserPageType) getArguments().getSerializable("PARAM_LOGIN_TARGET");
			carTarget = (ProductType) getArguments().getSerializable("PARAM_CAR_TARGET");
			extras = getArguments().getBundle("PARAM_BUNDLE");
		}
		// A target means the user was redirected here from an action that needs a login, so the
		// toast explains why.
		if (loginTarget != null) {
			ToastUtil.show("请先登录，再进行操作！");
		}

		// 隐藏标题栏返回按钮
		titleBar.backButton.setVisibility(View.GONE);

		// 注册帐号
		registerText = (TextView) findView(R.id.register_button);
		registerText.setOnClickListener(this);

		// 发送验证码
		getCodeButton = (Button) findView(R.id.get_code_button);
		getCodeButton.setOnClickListener(this);
		// Neither button is enabled anywhere in this class; both start disabled until something
		// outside initView turns them on.
		getCodeButton.setEnabled(false);

		// 登录
		loginButton = (Button) findView(R.id.login_button);
		loginButton.setOnClickListener(this);
		loginButton.setEnabled(false);

		// 手机号码
		phoneEdit = (EditText) findView(R.id.phone_number);
		// 验证码
		codeEdit = (EditText) findView(R.id.verify_code);
		codeEdit.addTextChangedListener(new LoginCodeInputWatcher(this));
		phoneEdit.addTextChangedListener(new LoginPhoneInputWatcher(this));

		// 广播接收器
		this.regReceiver = new UserLoginReceiver(this, "com.sydalia.intent.action.regist").register(context);

		// 短信获取验证码计时器
		countDown = new CountdownHandler(getCodeButton);
		// The countdown resumes across screens. For example, an end time 30000 ms after now
		// restarts the timer, while one only 500 ms ahead, or a stored value of 0 or less, does
		// not.
		long countdownEnd = InputValidator.getCountdownEnd();
		if (countdownEnd > 0 && countdownEnd - System.currentTimeMillis() > 1000) {
			countDown.start();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_code_button:
			// The number is trimmed before validation, so surrounding spaces do not make a valid
			// number fail.
			String phone = InputUtil.trim(phoneEdit.getText().toString());
			if (InputValidator.isValidPhone(phone)) {
				if (NetworkUtil.isConnected(getActivity())) {
					LoadingDialog loadingDialog = new LoadingDialog(context, "正在获取验证码").show();
					if (!codeInProgress) {
						// 请求服务器操作
						codeRequest = DataApi.sendSmsCode(phone, new LoginCodeSendCallback(this, loadingDialog));
					}
				} else {
					showToastRes(R.string.toast_network_not_available);
				}
			}
			break;
		case R.id.register_button:
			// 进入注册
			UserRegisterFrag.start(context);
			break;
		// phone was declared in the get-code case; switch cases share one scope, so it is
		// reassigned here, not redeclared.
		case R.id.login_button:
			// 登录操作
			phone = InputUtil.trim(phoneEdit.getText().toString());
			if (InputValidator.isValidPhone(phone)) {
				// 验证码
				String code = InputUtil.trim(codeEdit.getText().toString());
				// An empty code is rejected with a toast before the network is checked, and no
				// dialog is shown.
				if (TextUtils.isEmpty(code)) {
					showToastRes(R.string.toast_input_code);
					return;
				}
				// While a login request is pending, another tap sends nothing.
				if (!loginInProgress) {
					if (NetworkUtil.isConnected(getActivity())) {
						LoadingDialog loadingDialog = new LoadingDialog(getActivity(), "").show();
						// 请求服务器操作
						loginRequest = DataApi.checkVerifyCode(phone, code, new UserLoginCallback(this, loadingDialog));
					} else {
						showToastRes(R.string.toast_network_not_available);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each handle is cancelled only if its request was started; a button that was never used
		// leaves its handle null.
		if (loginRequest != null) {
			loginRequest.cancel();
		}
		if (codeRequest != null) {
			codeRequest.cancel();
		}
		if (regReceiver != null) {
			regReceiver.unregister(context);
		}
		countDown.cancel();
	}
}
