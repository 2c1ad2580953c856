/*
 * Reports one company quote request back to its ComparePriceView. onStart and onFinish set and
 * clear the view's requesting flag, which loadQuote and onClick check so no second request starts
 * while one runs. A successful quote is cached under uid, vehicleId, company code and seqNo, then
 * shown.
 */
package com.sydalia.agent.core.ui.insurance.view;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model2.CoverageItem;

final class ComparePriceCallback implements ApiCallback {
    private ComparePriceView owner;

    ComparePriceCallback(ComparePriceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.requesting = true;
    }

    @Override
    public final void onSuccess(Object bean) {
        CoverageItem quote = (CoverageItem) bean;
        if (quote.success) {
            QuoteCache.putQuote(owner.uid, owner.vehicleId, owner.company.companyCode,
                    owner.seqNo, quote);
            owner.showQuote(quote);
        } else {
            // An answer without success passes the quote, so showError can show the server's
            // errorMsg.
            owner.showError(quote);
        }
    }

    @Override
    public final void onFailure() {
        // null makes showError show the plain error state, with the reprice area left enabled for
        // a retry.
        owner.showError(null);
    }

    @Override
    public final void onFinish() {
        owner.requesting = false;
    }
}
