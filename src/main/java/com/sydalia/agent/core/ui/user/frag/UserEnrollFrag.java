/*
 * Collects three photos for real-name enrollment: ID card front, ID card back and bank card.
 * Tapping an image asks PhotoPanel to fill that view, activity results are handed back to the
 * panel, and the back key first closes an open panel. The next button checks that the user's three
 * image fields are filled and passes the user on to the contract page. A broadcast receiver for
 * the registration action lives from initView until onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.user.region.PhotoPanel;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;
import com.sydalia.common.ui.TitleBarView;

/**
 * 用户实名认证.
 * 
 */
public class UserEnrollFrag extends SimpleFrag implements View.OnClickListener {
	/**
	 * Read from the "userinfo" argument, in lower case unlike the other pages; the next button
	 * reads its image fields and passes it on.
	 */
	UserInfo userInfo;
	ImageView bankCardView, idCardFrontView, idCardBackView;

	private PhotoPanel imagePicker;

	private RequestHandle requestSubscription;
	private BaseReceiver resultReceiver;

	public static void launch(Context context, UserInfo userinfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", userinfo);

        FragmentArgs pageInfo = new FragmentArgs(R.string.user_enroll_title, UserEnrollFrag.class, bundle);
        pageInfo.setFlag(true);
        pageInfo.setHideTitleBar(true);
        SimpleFragAct.start(context, pageInfo);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_user_enroll;
	}

	@Override
	protected final void initView() {
		userInfo = (UserInfo) getArguments().getSerializable("userinfo");

		TitleBarView titleBar = findView(R.id.user_action_title);
		titleBar.setTitle(R.string.user_enroll_title);

		this.idCardFrontView = findView(R.id.enroll_info_frontpic);
		this.idCardFrontView.setOnClickListener(this);
		this.idCardBackView = findView(R.id.enroll_info_backpic);
		this.idCardBackView.setOnClickListener(this);

		this.bankCardView = findView(R.id.enroll_car_pic);
		this.bankCardView.setOnClickListener(this);

		setOnClick(R.id.enroll_nextbtn, this);

		resultReceiver = new UserEnrollReceiver(this, "com.sydalia.intent.action.regist").register(context);

		// The panel is bound to the user's uid and this page's root view; image loads are reported
		// to UserEnrollImageListener.
		imagePicker = new PhotoPanel(this, userInfo.uid, rootView);
		imagePicker.setBusy(true);
		imagePicker.setImageLoadCallback(new UserEnrollImageListener(this));
	}

	@Override
	public final boolean onBackPressed() {
		// An open panel takes the back key: it is released and the page stays.
		if (imagePicker.isPanelVisible()) {
			imagePicker.release();
			return true;
		}

		return super.onBackPressed();
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Every result is handed to the panel, whatever the request code.
		imagePicker.onActivityResult(reqCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enroll_info_frontpic:
			imagePicker.setPhoto(this.idCardFrontView);
			break;
		case R.id.enroll_info_backpic:
			imagePicker.setPhoto(this.idCardBackView);
			break;
		case R.id.enroll_car_pic:
			imagePicker.setPhoto(this.bankCardView);
			break;
		case R.id.enroll_nextbtn:
			// 进行下一步操作
			if (TextUtils.isEmpty(userInfo.idCardFacade)) {
				ToastUtil.show("请上传身份证正面");
				return;
			}
			if (TextUtils.isEmpty(userInfo.idCardBack)) {
				ToastUtil.show("请上传身份证反面");
				return;
			}

			if (TextUtils.isEmpty(userInfo.bankCardFacade)) {
				ToastUtil.show("请上传工行卡正面");
				return;
			}

			UserEnrollContractFrag.launch(context, userInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (requestSubscription != null) {
			requestSubscription.cancel();
		}
		if (resultReceiver != null) {
			resultReceiver.unregister(context);
		}

		// imagePicker is always set once initView has run, so no null check is used.
		imagePicker.reset();
	}
}
