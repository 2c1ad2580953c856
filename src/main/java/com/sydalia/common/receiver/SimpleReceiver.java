/*
 * Narrows BaseReceiver to the single action given at construction; register then builds an
 * IntentFilter for just that action.
 */
package com.sydalia.common.receiver;

import android.content.IntentFilter;

/**
 * A receiver of one broadcast action.
 */
public abstract class SimpleReceiver extends BaseReceiver {

    private final String action;

    public SimpleReceiver(String action) {
        this.action = action;
    }

    @Override
    protected final IntentFilter createIntentFilter() {
        return new IntentFilter(action);
    }
}
