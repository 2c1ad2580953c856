/*
 * Button handler on UserAuditResultFrag that opens TabAct and then closes the audit result screen.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.TabAct;

final class UserAuditClickListener implements View.OnClickListener {
    final UserAuditResultFrag frag;

    UserAuditClickListener(UserAuditResultFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        frag.openActivity(TabAct.class);
        frag.exit();
    }
}
