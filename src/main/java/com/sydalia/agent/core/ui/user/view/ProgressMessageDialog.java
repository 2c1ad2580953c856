/*
 * A dialog built from the user_input_dialog layout that shows one fixed message in its loading_txt
 * view.
 */
package com.sydalia.agent.core.ui.user.view;

import android.content.Context;
import android.widget.TextView;

import com.sydalia.agent.R;

import common.widget.dialog.BaseDialog;

public final class ProgressMessageDialog extends BaseDialog {

	private TextView messageView;
	private String text;
	
	public ProgressMessageDialog(Context context, String text) {
		super(context);
		// The text is only stored here; initView finds the message view and puts the text on it.
		this.text = text;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.user_input_dialog;
	}

	@Override
	protected final void initView() {
		this.messageView = (TextView) findView(R.id.loading_txt);
		messageView.setText(text);
	}

}
