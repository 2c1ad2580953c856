/*
 * Runs when the user confirms the delete prompt, deleting the address held by the fragment that
 * the owning click listener belongs to.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.core.ui.common.ui.ConfirmListener;

final class AddressDeleteConfirmListener implements ConfirmListener {
    final AddressDeleteClickListener owner;

    AddressDeleteConfirmListener(AddressDeleteClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onConfirm() {
        AddressEditFrag.deleteAddress(owner.frag, owner.frag.address);
    }
}
