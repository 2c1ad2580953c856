package com.sydalia.agent.core.ui.user.view;

import android.content.Context;
import android.widget.TextView;

import com.sydalia.agent.R;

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
		return R.layout.user_input_dialog;
	}

	@Override
	protected final void initView() {
		this.titleView = (TextView) findView(R.id.loading_txt);
		titleView.setText(text);
	}

}
