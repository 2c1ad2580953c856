/*
 * Turns the delete dialog's confirmation into deleteCar on the fragment held by
 * ShowDialogClickListener, passing that fragment's car as it is when the user confirms.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.core.ui.common.ui.ConfirmListener;

final class CarDeleteConfirmListener implements ConfirmListener {

	final ShowDialogClickListener holder;

	CarDeleteConfirmListener(ShowDialogClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onConfirm() {
		holder.fragment.deleteCar(holder.fragment.info);
	}
}
