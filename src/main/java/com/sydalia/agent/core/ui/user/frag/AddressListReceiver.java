/*
 * Closes AddressListFrag when the broadcast action given at construction arrives, but only in
 * choose mode; otherwise the broadcast is ignored.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;

import com.sydalia.common.receiver.SimpleReceiver;

final class AddressListReceiver extends SimpleReceiver {
    final AddressListFrag owner;

    AddressListReceiver(AddressListFrag frag, String action) {
        super(action);
        owner = frag;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (owner.chooseMode) {
            owner.exit();
        }
    }
}
