/*
 * First step of registration: checks a phone number with an SMS code. The get-code button sends
 * the code through DataApi.sendSmsCode with a RegisterCodeSendCallback. The register button checks
 * the code through DataApi.checkVerifyCode with a RegisterCallback, whose result reaches
 * onRegisterResult. The agreement text opens AgreementFrag, the code countdown resumes if one is
 * still running, and requests, the countdown and the receiver are released in onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydalia.agent.R;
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

public class UserRegisterFrag extends SimpleFrag implements View.OnClickListener {

	final int countDownMillis = 60000; // 60s
	final int phoneLength = 11; // 手机号码长度
	final int codeLength = 6; // 验证码长度
	private EditText phoneEdit; // 手机号码输入
	private EditText codeEdit; // 验证码输入
	Button registerButton; // 注册按钮
	Button getCodeButton; // 获取验证码按钮
	private TextView agreementText; // 协议条款
	boolean codeInProgress; // 获取验证码网络请求是否进行中
	boolean registerInProgress; // 注册网络请求是否进行中
	private RequestHandle codeRequest; // 获取验证码请求句柄
	private RequestHandle registerRequest; // 注册请求句柄
	CountdownHandler countDown; // 发送验证码计时器
	private BaseReceiver regReceiver; // 服务广播接收器

	/**
	 * No arguments are passed, so this screen has no login target to return to.
	 */
	public static void start(Context context) {
		SimpleFragAct.start(context, new FragmentArgs(
				// 菜单名称
				R.string.nav_register,
				// SimpleFrag
				UserRegisterFrag.class));
	}

	// 根据用户状态处理注册结果
	void onRegisterResult(UserInfo info) {
		// Unlike the login screen, exit runs after every branch, so this page closes whatever the
		// status.
		UserStatus status = info.userStatusType;
		if (status == UserStatus.NORMAL) {
			ToastUtil.show(R.string.toast_register_success);
			openActivity(TabAct.class);
		} else if (status == UserStatus.CREATING) {
			UserRegisterDetailFrag.start(context, info);
		} else {
			UserAuditResultFrag.launch(context, info);
		}
		exit();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.user_register;
	}

	@Override
	protected final void initView() {
		// 发送验证码
		getCodeButton = (Button) findView(R.id.get_code_button);
		getCodeButton.setOnClickListener(this);
		// Both buttons start disabled; nothing in this class turns them on.
		getCodeButton.setEnabled(false);

		// 注册
		registerButton = (Button) findView(R.id.register_button);
		registerButton.setOnClickListener(this);
		registerButton.setEnabled(false);

		// 协议
		agreementText = (TextView) findView(R.id.agreement_text);
		agreementText.setOnClickListener(this);

		// 手机号码输入框
		phoneEdit = (EditText) findView(R.id.phone_number);
		// 验证码输入框
		codeEdit = (EditText) findView(R.id.verify_code);
		codeEdit.addTextChangedListener(new RegisterCodeInputWatcher(this));
		phoneEdit.addTextChangedListener(new RegisterPhoneInputWatcher(this));

		// 短信获取验证码计时器
		countDown = new CountdownHandler(getCodeButton);
		// The countdown restarts only if the stored end time is more than 1000 ms ahead. For
		// example, 45000 ms left restarts the timer, while 800 ms left or a stored value of 0 does
		// not.
		long countdownEnd = InputValidator.getCountdownEnd();
		if (countdownEnd > 0 && countdownEnd - System.currentTimeMillis() > 1000) {
			countDown.start();
		}

		// 广播接收器
		this.regReceiver = new RegisterReceiver(this, "com.sydalia.intent.action.regist").register(context);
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
						codeRequest = DataApi.sendSmsCode(phone, new RegisterCodeSendCallback(this, loadingDialog));
					}
				} else {
					showToastRes(R.string.toast_network_not_available);
				}
			}
			break;
		case R.id.agreement_text:
			AgreementFrag.start(getActivity());
			break;
		// phone reuses the variable declared in the get-code case, because switch cases share one
		// scope.
		case R.id.register_button:
			phone = InputUtil.trim(phoneEdit.getText().toString());
			if (InputValidator.isValidPhone(phone)) {
				// 验证码
				String code = InputUtil.trim(codeEdit.getText().toString());
				// An empty code stops here with a toast before the network is checked.
				if (TextUtils.isEmpty(code)) {
					showToastRes(R.string.toast_input_code);
					return;
				}
				// While a registration request is pending, another tap sends nothing.
				if (!registerInProgress) {
					if (NetworkUtil.isConnected(getActivity())) {
						LoadingDialog loadingDialog = new LoadingDialog(context, "").show();
						// 请求服务器操作
						registerRequest = DataApi.checkVerifyCode(phone, code, new RegisterCallback(this, loadingDialog));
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
		// Each handle is cancelled only if its request was started.
		if (codeRequest != null) {
			codeRequest.cancel();
		}
		if (registerRequest != null) {
			registerRequest.cancel();
		}
		// The countdown is checked for null before it is cancelled.
		if (countDown != null) {
			countDown.cancel();
		}
		if (regReceiver != null) {
			regReceiver.unregister(context);
		}
	}
}
