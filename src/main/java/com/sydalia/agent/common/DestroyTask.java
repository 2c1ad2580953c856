/*
 * Runnable that destroys the fragment's WebView when run, skipping it if the view is null.
 */
package com.sydalia.agent.common;

final class DestroyTask implements Runnable {
    final WebViewFrag frag;

    DestroyTask(WebViewFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        if (frag.webView != null)
            frag.webView.destroy();
    }
}
