/*
 * A dialog that shows the description of an available update. The description comes from
 * UpdateManager when the dialog is constructed. Both buttons close the dialog, but confirm first
 * starts the update.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sydalia.agent.R;

import common.widget.dialog.BaseDialog;
import component.update.UpdateInfo;
import component.update.UpdateManager;

public final class UpdateDialog extends BaseDialog implements OnClickListener {
	private String updateInfo;

	public UpdateDialog(Context context, UpdateInfo updateInfo) {
		super(context);
        // The description is computed once here and shown later by initView.
        this.updateInfo = UpdateManager.getDescription(updateInfo);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.update_dialog;
	}

	@Override
	protected final void initView() {
        ((TextView) findView(R.id.update_info)).setText(updateInfo);
		findView(R.id.update_confirm).setOnClickListener(this);
        findView(R.id.update_cancel).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_confirm:
                // There is no break after this case, so execution falls through to close.
                UpdateManager.startUpdate();
			case R.id.update_cancel:
				close();
				break;
			default:
				break;
		}
	}
}
