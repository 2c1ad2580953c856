package com.sydalia.agent.core.ui.user.view;

import android.content.Context;
import android.widget.TextView;

import common.widget.dialog.BaseDialog;

public final class UserInputDialog extends BaseDialog {

	private TextView titleView;
	private String text;
	
	public UserInputDialog(Context context, String e) {
		super(context);
		this.text = e;
	}

	@Override
	protected final int getLayoutId() {
		return 2130903091;
	}

	@Override
	protected final void initView() {
		this.titleView = (TextView) findView(2131361991);
		titleView.setText(text);
	}

}
