/*
 * Closes UserLoginFrag whenever the broadcast action given at construction arrives, with no check
 * on the intent's contents.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;

import com.sydalia.common.receiver.SimpleReceiver;

final class UserLoginReceiver extends SimpleReceiver {
    final UserLoginFrag owner;

    UserLoginReceiver(UserLoginFrag frag, String action) {
        super(action);
        owner = frag;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.exit();
    }
}
