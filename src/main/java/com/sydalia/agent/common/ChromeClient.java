/*
 * Receives WebView browser-chrome callbacks for a WebViewFrag: the four JavaScript dialog hooks
 * keep the WebView's default handling, and each page title received is copied into the fragment,
 * which may then show it in its title bar.
 */
package com.sydalia.agent.common;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChromeClient extends WebChromeClient {
    final WebViewFrag frag;

    ChromeClient(WebViewFrag frag) {
        this.frag = frag;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);
        frag.pageTitle = title;
        frag.currentUrl = view.getUrl();

        if (frag.setTitleOnLoad) {
            if (TextUtils.isEmpty(frag.toolbarTitle))
                frag.titleBar.setTitle(frag.pageTitle);
        }

    }
}
