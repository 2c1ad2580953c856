/*
 * A confirmation dialog built on BaseDialog. getLayoutId supplies the layout, initView registers
 * this object as the click listener of both buttons and fills in the message text, and onClick
 * closes the dialog. Only the positive button goes on to notify the ConfirmListener. The text
 * passed to the constructor as message is kept in content and shown in the message view.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sydalia.agent.R;

import common.widget.dialog.BaseDialog;

public final class ConfirmDialog extends BaseDialog implements OnClickListener {
	/**
	 * May be null; onClick checks it before calling onConfirm.
	 */
	private ConfirmListener listener;
	private String content;

	private String title;
	private String message;

	public ConfirmDialog(Context context, String message, ConfirmListener listener) {
		super(context);
		this.listener = listener;
		this.content = message;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_confirm_dialog;
	}

	@Override
	public final void initView() {
		final TextView negativeButton = findView(R.id.ui_confirm_dialog_negative);
		negativeButton.setOnClickListener(this);
		// The button label is replaced only for non-empty text, so the layout's own label stays
		// otherwise.
		if (!TextUtils.isEmpty(this.message)) {
			negativeButton.setText(this.message);
		}
		final TextView positiveButton = findView(R.id.ui_confirm_dialog_positive);
		positiveButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(this.title)) {
			negativeButton.setText(this.title);
		}
		TextView contentView = findView(R.id.ui_confirm_dialog_message);
		contentView.setText(content);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_confirm_dialog_positive:// 确认
			// close runs before the listener, so onConfirm is reached after the dialog has been
			// told to close.
			close();
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.ui_confirm_dialog_negative:// 取消
			close();
		default:
			break;
		}
	}
}
