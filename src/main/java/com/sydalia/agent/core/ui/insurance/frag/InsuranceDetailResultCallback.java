/*
 * Callback for the coverage request that InsuranceDetailLoadCallback starts after the company list
 * arrives; loadingCoverage is true from onStart to onFinish.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.CoverageItem;

final class InsuranceDetailResultCallback implements ApiCallback {
    final InsuranceDetailFrag frag;

    InsuranceDetailResultCallback(InsuranceDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onStart() {
        frag.loadingCoverage = true;
    }

    @Override
    public final void onSuccess(Object result) {
        CoverageItem coverage = (CoverageItem) result;
        if (coverage.success) {
            InsuranceDetailFrag.showCoverage(frag, coverage);
        } else {
            // A server-side failure passes the response to showCoverageError, while a network
            // failure passes null, so showCoverageError must accept a null coverage.
            InsuranceDetailFrag.showCoverageError(frag, coverage);
        }
    }

    @Override
    public final void onFailure() {
        InsuranceDetailFrag.showCoverageError(frag, null);
    }

    @Override
    public final void onFinish() {
        frag.loadingCoverage = false;
    }
}
