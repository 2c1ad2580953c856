/*
 * Shows the outcome of a user's registration audit on a page with no back button. launch stores
 * the given UserInfo in the arguments, and initView reads it back and picks the status label, its
 * color and the description by the user's status. Only the NORMAL status reveals the action
 * button, whose clicks go to UserAuditClickListener.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.util.device.DensityUtil;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

public class UserAuditResultFrag extends SimpleFrag {

	private TextView statusText;
	private TextView descriptionText;
	private Button actionButton;

	public static void launch(Context context, UserInfo userInfo) {
		Bundle bundle = new Bundle();
		// initView reads the object back under this same key.
		bundle.putSerializable("userInfo", userInfo);

		FragmentArgs pageInfo = new FragmentArgs("注册结果", UserAuditResultFrag.class, bundle);
		SimpleFragAct.start(context, pageInfo);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_user_auditresult;
	}

	@Override
	protected final void initView() {
		UserInfo userInfo = (UserInfo) getArguments().getSerializable("userInfo");
		UserStatus statusType = userInfo.userStatusType;

		titleBar.backButton.setVisibility(View.GONE);
		this.statusText = findView(R.id.status_text);
		this.descriptionText = findView(R.id.description_text);
		this.actionButton = findView(R.id.action_btn);
		setOnClick(R.id.action_btn, new UserAuditClickListener(this));

		// Switching on a null status throws NullPointerException; a status not listed here leaves
		// the views as the layout defines them.
		switch (statusType) {
		case UNDERWRITING:
			this.statusText.setText(R.string.user_status_und);
			this.statusText.setTextColor(this.getResources().getColor(R.color.green));
			// Every space is stripped before display, so "a b" shows as "ab".
			String description = getString(R.string.audit_result_und_description).replaceAll(" ", "");

			// Adds 5dp of extra space between lines with a multiplier of 1, then pads 15dp left
			// and 10dp right; at density 2 these are 10, 30 and 20 px.
			this.descriptionText.setLineSpacing(DensityUtil.dip2px(context, 5), 1);
			int paddingRight = DensityUtil.dip2px(context, 10);
			int paddingLeft = DensityUtil.dip2px(context, 15);
			this.descriptionText.setPadding(paddingLeft, 0, paddingRight, 0);
			this.descriptionText.setText(description);
			break;
		case UNDERWRITING_FAIL:
			this.statusText.setText(R.string.user_status_und_fail);
			this.statusText.setTextColor(this.getResources().getColor(R.color.red));
			this.descriptionText.setText(R.string.audit_result_und_fail_description);
			break;
		case NORMAL:
			this.statusText.setText(R.string.user_status_normal);
			this.statusText.setTextColor(this.getResources().getColor(R.color.blue));
			this.descriptionText.setText(R.string.audit_result_normal_description);
			// This is the only place that shows the button; other statuses keep its layout
			// visibility.
			this.actionButton.setVisibility(View.VISIBLE);
			break;
		case DISABLED:
			this.statusText.setText(R.string.user_status_disabled);
			this.statusText.setTextColor(this.getResources().getColor(R.color.orange));
			this.descriptionText.setText(R.string.audit_result_disabled_description);
			break;
		default:
			break;
		}
	}
}
