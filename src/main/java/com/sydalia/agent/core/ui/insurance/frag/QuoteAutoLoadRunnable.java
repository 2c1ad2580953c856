/*
 * Deferred task that starts the quote request; QutoteListFrag posts it 200 ms after building its
 * view.
 */
package com.sydalia.agent.core.ui.insurance.frag;

final class QuoteAutoLoadRunnable implements Runnable {
    final QutoteListFrag frag;

    QuoteAutoLoadRunnable(QutoteListFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void run() {
        frag.requestQuotes();
    }
}
