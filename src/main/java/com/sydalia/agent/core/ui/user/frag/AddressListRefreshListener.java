/*
 * Turns a pull-to-refresh gesture on the address list into a call to the fragment's loadData.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.support.v4.widget.SwipeRefreshLayout;

final class AddressListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AddressListFrag owner;

    AddressListRefreshListener(AddressListFrag frag) {
        owner = frag;
    }

    @Override
    public final void onRefresh() {
        owner.loadData();
    }
}
