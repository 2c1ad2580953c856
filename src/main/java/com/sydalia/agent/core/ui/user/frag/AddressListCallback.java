/*
 * Applies an address list load to AddressListFrag: on success it fills the adapter, clears the
 * initial-load state, marks a showing loading bar as done and updates the empty view, while a
 * rejected reply and a network failure both go to the fragment's failure path.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.detail.AddressData;

import common.widget.LoadingState;

final class AddressListCallback implements ApiCallback {
    final AddressListFrag owner;

    AddressListCallback(AddressListFrag frag) {
        owner = frag;
    }

    @Override
    public final void onStart() {
        owner.loading = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        AddressData addressData = (AddressData) obj;
        if (addressData.success) {
            owner.adapter.setItems(addressData.addresses);
            AddressListFrag.clearInitialLoad(owner);
            if (owner.loadingBar.isShowing()) {
                owner.loadingBar.setState(LoadingState.SUCCESS);
            }
            owner.updateEmptyState();
            return;
        }
        AddressListFrag.onLoadFailed(owner);
    }

    @Override
    public final void onFailure() {
        AddressListFrag.onLoadFailed(owner);
    }

    @Override
    public final void onFinish() {
        owner.loading = false;
        // Runs after every outcome, so the pull-to-refresh spinner stops whether the load worked
        // or not.
        owner.listView.setRefreshing(false);
    }
}
