/*
 * Click handler for CarDetailFrag that shows a ConfirmDialog inside a DialogBuilder. A
 * CarDeleteConfirmListener built from this listener receives the dialog's confirmation.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.common.ui.ConfirmDialog;
import common.widget.dialog.DialogBuilder;

final class ShowDialogClickListener implements android.view.View.OnClickListener {
    final CarDetailFrag fragment;

	ShowDialogClickListener(CarDetailFrag frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		ConfirmDialog confirmdialog = new ConfirmDialog(fragment.context, "",
				new CarDeleteConfirmListener(this));
		new DialogBuilder(fragment.context).setContent(confirmdialog).show();
	}
}
