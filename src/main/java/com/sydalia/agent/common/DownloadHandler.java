/*
 * Turns every WebView download request into an ACTION_VIEW intent for the download URL, leaving
 * the file to whatever app handles that link.
 */
package com.sydalia.agent.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadHandler implements DownloadListener {
    final WebViewFrag frag;

    DownloadHandler(WebViewFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // A bad URL or no app able to open it throws here; the exception is printed and the
        // download is dropped.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            frag.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
