/*
 * Keeps CarListFrag in step with vehicle and order broadcasts. createIntentFilter registers four
 * actions. A car.add broadcast reloads the list, or closes the fragment when it was opened for a
 * QUESTION or PRICECOMPARE product. Any take-order or buy result closes it.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.receiver.BaseReceiver;

final class CarListReceiver extends BaseReceiver {
    final CarListFrag frag;
    CarListReceiver(CarListFrag frag) {
        this.frag = frag;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction("com.sydalia.intent.action.car.add");
        f.addAction("com.sydalia.intent.action.order.takeOrder");
        f.addAction("com.sydalia.intent.action.order.buySuccess");
        f.addAction("com.sydalia.intent.action.order.buyFail");
        return f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sydalia.intent.action.car.add".equals(action)) {
            // A null productType, like any value other than these two, falls to the reload branch.
            if (frag.productType != null && (frag.productType == ProductType.QUESTION || frag.productType == ProductType.PRICECOMPARE)) {
                frag.exit();
            } else {
                // A broadcast reload passes true, while a swipe refresh passes false.
                frag.load(true);
            }
        } else if ("com.sydalia.intent.action.order.takeOrder".equals(action)
                || "com.sydalia.intent.action.order.buySuccess".equals(action)
                || "com.sydalia.intent.action.order.buyFail".equals(action)) {
            // Closes the list for an order taken or a purchase, whether the purchase succeeded or
            // failed.
            frag.exit();
        }
    }
}
