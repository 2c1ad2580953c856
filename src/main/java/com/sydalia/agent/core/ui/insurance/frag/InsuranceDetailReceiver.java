/*
 * Receiver registered under the given name that, when its broadcast arrives, first rebinds the
 * fragment's info view to the current detail and then reloads the fragment's data.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.content.Context;
import android.content.Intent;

import com.sydalia.common.receiver.SimpleReceiver;

final class InsuranceDetailReceiver extends SimpleReceiver {
    final InsuranceDetailFrag frag;

    InsuranceDetailReceiver(InsuranceDetailFrag frag, String name) {
        super(name);

        this.frag = frag;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        frag.infoView.bind(InsuranceDetailFrag.getCurrentDetail());
        frag.loadData();
    }
}
