/*
 * Closes the order detail fragment on any broadcast this receiver gets, whatever the intent holds;
 * which broadcasts it gets depends on the string passed to SimpleReceiver.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.content.Intent;

import com.sydalia.common.receiver.SimpleReceiver;

final class DetailRefreshReceiver extends SimpleReceiver {
    final InsuranceOrderDetailFrag detailFrag;


    DetailRefreshReceiver(InsuranceOrderDetailFrag detailFrag, String s) {
        super(s);
        this.detailFrag = detailFrag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        detailFrag.exit();
    }
}
