/*
 * Adapts the compare-price callback to the owning QutoteListFrag: the count comes from
 * countChecked, and view attach and detach are passed, together with the owner, to its static
 * helpers.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.sydalia.agent.core.ui.insurance.helper.ComparePriceCallback;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceView;

final class ComparePriceListener implements ComparePriceCallback {

	final QutoteListFrag owner;

	ComparePriceListener(QutoteListFrag owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.countChecked();
	}

	@Override
	public final void detachView(ComparePriceView comparePriceView) {
		// Detach goes to addResult and attach goes to addSelected.
		QutoteListFrag.addResult(owner, comparePriceView);
	}

	@Override
	public final void attachView(ComparePriceView comparePriceView) {
		QutoteListFrag.addSelected(owner, comparePriceView);
	}

}
