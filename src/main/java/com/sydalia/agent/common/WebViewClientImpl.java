/*
 * Drives page loading for WebViewFrag: it moves the fragment's progress bar through each load and
 * decides which navigations the WebView may follow itself. Phone links open the dialer, and links
 * the UrlRouter recognises open their own screen and close this one. Share links fill the
 * fragment's ShareData and open its share panel, and anything else is left to the WebView.
 */
package com.sydalia.agent.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydalia.agent.navigation.UrlRouter;

import java.net.URI;
import java.net.URISyntaxException;

final class WebViewClientImpl extends WebViewClient {
    final WebViewFrag frag;

    WebViewClientImpl(WebViewFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Progress is refreshed from the view on each resource fetched, so the bar advances
        // between the 1 set at page start and the 100 set at page end.
        frag.progressBar.setProgress(view.getProgress());
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        frag.progressBar.setProgress(100);
        frag.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        frag.progressBar.setProgress(1);
        frag.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // 证书错误时取消加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true stops the WebView from loading the URL; false lets it load the URL
        // itself.
        boolean ret = false;
        String phoneNo = "";
        // Both dial schemes reduce to the number: "tel: 555 123 " yields " 555 123 ", which is
        // trimmed to "tel:555 123" for the dialer. A bare "tel:" leaves the number empty, so the
        // URL falls through to routing.
        if (url.startsWith("wtai://wp/mc;"))
            phoneNo = url.substring("wtai://wp/mc;".length());
        else if (url.startsWith("tel:")) {
            phoneNo = url.substring("tel:".length());
        }

        if (!TextUtils.isEmpty(phoneNo)) {
            Uri uri = Uri.parse("tel:" + phoneNo.trim());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            frag.startActivity(intent);
            ret = true;
            return ret;
        }

        // Routing is checked before sharing; a routed URL finishes the hosting activity.
        ret = UrlRouter.handleUrl(frag.context, url);
        if (ret) {
            frag.exit();
            return ret;
        }

        // 分享
        if (url.startsWith("sydalia://share")) {
            // If the link cannot be parsed, the exception is printed, the panel stays closed and
            // false is returned, so the WebView tries to load the link itself.
            try {
                URI uri = new URI(url);
                // Expects a query like title=a&url=b&content=c. Other keys are ignored, and a
                // later duplicate overwrites an earlier one. The raw query is split before each
                // value is decoded, so a value keeps its own escaped '&' and '=' and may be empty,
                // as is that of a key without '='.
                // A share link without a query shares what the panel already holds.
                if (uri.getRawQuery() != null) {
                    String[] pairs = uri.getRawQuery().split("&");
                    for (String pair : pairs) {
                        String[] parts = pair.split("=", 2);
                        String key = parts[0];
                        String value = parts.length > 1 ? Uri.decode(parts[1]) : "";
                        if (key.equals("title")) {
                            frag.shareData.shareTitle = value;
                        } else if (key.equals("url")) {
                            frag.shareData.shareUrl = value;
                        } else if (key.equals("content")) {
                            frag.shareData.shareContent = value;
                        }
                    }
                }
                ret = true;
                frag.shareComponent.show();
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }
}
