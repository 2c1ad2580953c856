/*
 * Runnable that hides the owner's footerLayout by setting it GONE whenever it is run.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;

final class HideViewTask implements Runnable {

	final QutoteListFrag owner;

	HideViewTask(QutoteListFrag owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.footerLayout.setVisibility(View.GONE);
	}

}
