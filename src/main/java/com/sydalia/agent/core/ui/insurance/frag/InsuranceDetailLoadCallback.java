/*
 * First stage of loading an insurance detail: loadingDetail is true from onStart to onFinish, and
 * a successful CompanyListData is stored on the fragment before coverage is requested.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.CompanyListData;

final class InsuranceDetailLoadCallback implements ApiCallback {
    final InsuranceDetailFrag frag;

    InsuranceDetailLoadCallback(InsuranceDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onStart() {
        frag.loadingDetail = true;
    }

    @Override
    public final void onSuccess(Object result) {
        CompanyListData items = (CompanyListData) result;
        if (items.success) {
            frag.companyList = items;
            // requestCoverage runs only after companyList is set; a response with success false or
            // a network failure shows the load error and no coverage request follows.
            frag.requestCoverage();
        } else {
            InsuranceDetailFrag.showLoadError(frag);
        }
    }

    @Override
    public final void onFailure() {
        InsuranceDetailFrag.showLoadError(frag);
    }

    @Override
    public final void onFinish() {
        frag.loadingDetail = false;
    }
}
