/*
 * Registers an OrderBuyReceiver on a context and unregisters it later; register returns this for
 * chaining, and unregister does nothing if register was never called.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Context;

import com.sydalia.common.receiver.BaseReceiver;

public final class ReceiverRegistrar
{
    Context context;
    private BaseReceiver receiver;

    public ReceiverRegistrar(Context fragmentActivity) {
        this.context = fragmentActivity;
    }

    public final ReceiverRegistrar register() {
        this.receiver = new OrderBuyReceiver(this).register(this.context);
        return this;
    }

    public final void unregister() {
        if (this.receiver != null) {
            this.receiver.unregister(this.context);
        }
    }
}
