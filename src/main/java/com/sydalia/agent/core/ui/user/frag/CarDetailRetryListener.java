package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.core.ui.common.ui.ConfirmListener;

final class CarDetailRetryListener implements ConfirmListener {

	final ShowDialogClickListener holder;

	CarDetailRetryListener(ShowDialogClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onConfirm() {
		holder.fragment.deleteCar(holder.fragment.info);
	}
}
