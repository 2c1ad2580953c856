/*
 * Listens for the order buy-success and buy-failure broadcast actions and, on either one, calls
 * exit() on the registrar's context, which must be a BaseActivity or the cast throws.
 * ReceiverRegistrar creates and registers it.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.BaseActivity;
import com.sydalia.common.receiver.BaseReceiver;

final class OrderBuyReceiver extends BaseReceiver
{
    final ReceiverRegistrar owner;

    OrderBuyReceiver(ReceiverRegistrar receiverRegistrar) {
        this.owner = receiverRegistrar;
    }

    @Override
    protected final IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sydalia.intent.action.order.buySuccess");
        intentFilter.addAction("com.sydalia.intent.action.order.buyFail");
        return intentFilter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((BaseActivity) this.owner.context).exit();
    }
}
