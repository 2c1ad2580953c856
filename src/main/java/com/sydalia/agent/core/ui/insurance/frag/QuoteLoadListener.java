package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.CompanyListData;

/**
 * Reports the quote request back to its fragment. The owner's requested flag is true only between
 * onStart and onFinish.
 */
final class QuoteLoadListener implements ApiCallback {

	final QutoteListFrag owner;

	QuoteLoadListener(QutoteListFrag owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.requested = true;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The callback is given an CompanyListData. A response whose success flag is false is shown as
		// an error and is not stored in quoteResult.
		CompanyListData response = (CompanyListData) obj;
		if (response.success) {
			owner.quoteResult = response;
			QutoteListFrag.buildPriceViews(owner);
		} else {
			QutoteListFrag.showReload(owner);
		}
	}

	@Override
	public final void onFinish() {
		owner.requested = false;
	}

	@Override
	public final void onFailure() {
		QutoteListFrag.showReload(owner);
	}

}
