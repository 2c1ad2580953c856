/*
 * Broadcast receiver for MarkDetailFrag. An insurance refresh pulls the current quote from
 * QuoteCache into the fragment, its view and its mark, and then saves the mark. A buy result of
 * either kind closes the screen.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.common.receiver.BaseReceiver;

final class MarkDetailReceiver extends BaseReceiver {
    final MarkDetailFrag frag;

    MarkDetailReceiver(MarkDetailFrag frag) {
        this.frag = frag;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sydalia.intent.action.insurance.refresh");
        filter.addAction("com.sydalia.intent.action.order.buySuccess");
        filter.addAction("com.sydalia.intent.action.order.buyFail");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sydalia.intent.action.insurance.refresh".equals(action)) {
            // The quote is read from the static QuoteCache, not from the intent, so the sender
            // must set currentQuote before it broadcasts.
            frag.detail = QuoteCache.currentQuote;
            frag.markView.bind(frag.detail);
            frag.mark.detail = frag.detail;
            // Saving comes after mark.detail is set, so the stored mark carries the new quote.
            DataApi.saveInsuranceMark(frag.mark);
        } else if ("com.sydalia.intent.action.order.buySuccess".equals(action)
                || "com.sydalia.intent.action.order.buyFail".equals(action)) {
            frag.exit();
        }
    }
}
