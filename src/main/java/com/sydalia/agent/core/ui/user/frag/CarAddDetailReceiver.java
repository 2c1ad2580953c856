/*
 * Closes CarAddDetailFrag when the car-add broadcast arrives; the filter it creates and the check
 * in onReceive use the same action string, so both must change together.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.receiver.BaseReceiver;

final class CarAddDetailReceiver extends BaseReceiver {
    final CarAddDetailFrag owner;

    CarAddDetailReceiver(CarAddDetailFrag frag) {
        owner = frag;
    }

    @Override
    protected final IntentFilter createIntentFilter() {
        // This one action is the only one the filter registers.
        return new IntentFilter("com.sydalia.intent.action.car.add");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.sydalia.intent.action.car.add".equals(intent.getAction())) {
            owner.exit();
        }
    }
}
