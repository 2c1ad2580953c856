/*
 * Handles the policy request of a ComparePriceTabView. The loading flag stays true from onStart to
 * onFinish. A successful Policy becomes priceResult, is stored in OptionCache, and the list is
 * built from it. A failed call and an unsuccessful Policy both lead to showReload.
 */
package com.sydalia.agent.core.ui.insurance.view;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.cache.OptionCache;
import com.sydalia.agent.core.data.model2.Policy;
import common.widget.LoadingState;

final class ComparePriceTabCallback implements ApiCallback {

    private ComparePriceTabView owner;

    ComparePriceTabCallback(ComparePriceTabView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.loading = true;
    }

    @Override
    public final void onSuccess(Object bean) {
        Policy policy = (Policy) bean;
        if (policy.success) {
            owner.priceResult = policy;
            // Cached under mode, uid and vehicleId before the list is built from priceResult.
            OptionCache.put(owner.mode, owner.uid, owner.vehicleId, policy);
            owner.initList();
            // The bar is set to SUCCESS only after initList has built the rows.
            owner.loadingBar.setState(LoadingState.SUCCESS);
        } else {
            owner.showReload();
        }
    }

    @Override
    public final void onFailure() {
        owner.showReload();
    }

    @Override
    public final void onFinish() {
        owner.loading = false;
    }
}
