package com.sydalia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver of the app's own broadcasts (sent with Context.sendBroadcast) that registers itself
 * for the actions of createIntentFilter().
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    protected abstract IntentFilter createIntentFilter();

    public BaseReceiver register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, createIntentFilter());
        }
        return this;
    }

    /** Does nothing when this receiver is not registered on that context. */
    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
