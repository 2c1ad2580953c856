/*
 * Click listener that dismisses the PopupWindowHelper given at construction when its view is
 * clicked.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;

final class DialogCancelListener implements android.view.View.OnClickListener {
    final CarAddDetailFrag fragment;

	DialogCancelListener(CarAddDetailFrag frag, PopupWindowHelper popup) {
		fragment = frag;
		this.popup = popup;
	}

	private final PopupWindowHelper popup;

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
