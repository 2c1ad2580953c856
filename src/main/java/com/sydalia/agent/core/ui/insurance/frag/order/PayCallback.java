package com.sydalia.agent.core.ui.insurance.frag.order;

import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.view.VerifyListener;

final class PayCallback implements VerifyListener {
    final InsuranceOrderCreateFrag frag;

    PayCallback(InsuranceOrderCreateFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onDismiss() {
        // Dismissing without verifying leads to the manual review view.
        frag.showManualReview();
    }

    /**
     * The pay info is stored on the fragment and in QuoteCache before the pay channels and the
     * success view are shown.
     */
    @Override
    public final void onVerified(PayInfo payInfo) {
        InsuranceOrderCreateFrag.markBuyReady(frag);
        frag.payResult = payInfo;
        QuoteCache.payInfo = payInfo;
        OrderHelper.show(frag.getActivity(), payInfo);
        InsuranceOrderCreateFrag.showReviewPassed(frag);
    }
}
