/*
 * Click handler for an address-delete control on AddressEditFrag: it shows a confirm dialog and
 * passes itself to AddressDeleteConfirmListener, which acts on the user's answer.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.common.ui.ConfirmDialog;
import common.widget.dialog.DialogBuilder;

final class AddressDeleteClickListener implements View.OnClickListener {
    final AddressEditFrag frag;

    AddressDeleteClickListener(AddressEditFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        // Deletion waits for confirmation. AddressDeleteConfirmListener gets this listener and acts
        // on the confirm.
        ConfirmDialog dialog = new ConfirmDialog(frag.getActivity(), "您确定要删除该条记录吗?", new AddressDeleteConfirmListener(this));
        // Wraps the ConfirmDialog content in a DialogBuilder window and shows it; nothing else
        // happens until the user answers.
        new DialogBuilder(frag.getActivity()).setContent(dialog).show();
    }
}
