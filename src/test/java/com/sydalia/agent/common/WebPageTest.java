/*
 * Tests the web page screen. Each test opens it through SimpleFragAct as the app does, then calls
 * the WebView's clients and listeners by hand through Robolectric's shadow, because no real page
 * loads. The tests check how the screen responds: progress and title, reload and back, phone and
 * download links, SSL errors, a missing address or network, and the share panel. Started intents
 * are read from the shadow of the activity or the application, and toasts from the latest toast
 * shown.
 */
package com.sydalia.agent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The in-app web page: its address, title, progress, refresh, history, phone links, downloads. */
public class WebPageTest extends ServerTest {

    private static final String URL = AppConfig.baseUrl + "news/101.html";

    /** Opens the page as the app does, in SimpleFragAct. */
    private static Activity webPage(String title, Bundle args) throws Exception {
        // start is given the application context, so the started intent is recorded on the
        // application's shadow, not on an activity.
        SimpleFragAct.start(RuntimeEnvironment.getApplication(), new FragmentArgs(title, WebViewFrag.class, args));
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent started(Activity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void thePageLoadsShowsItsTitleAndProgressReloadsAndGoesBackThroughItsHistory() throws Exception {
        // With an empty title the page's own title is shown; the second half of this test checks
        // that a non-empty title is kept.
        Activity page = webPage("", WebViewFrag.buildArgsWithTitle(URL));
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        View progress = page.findViewById(R.id.pb);
        // The client callbacks are called in the order a real load would make them: started,
        // title, finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "续保提醒");
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("续保提醒", ((TextView) page.findViewById(R.id.title_text_view)).getText().toString());

        page.findViewById(R.id.title_right_button).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // When the WebView has history, back goes back a page and keeps the screen open; without
        // history, back closes the screen.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        Activity titled = webPage("资讯", WebViewFrag.buildArgsWithTitle(URL));
        WebView titledWeb = (WebView) titled.findViewById(R.id.webview);
        shadowOf(titledWeb).getWebChromeClient().onReceivedTitle(titledWeb, "续保提醒");
        assertEquals("资讯", ((TextView) titled.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void phoneLinksDialDownloadsGoToAViewerAndAnSslErrorCancelsTheLoad() throws Exception {
        Activity page = webPage("", WebViewFrag.buildArgs(URL));
        WebView web = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The space after the scheme is removed from the dial number. The wtai form gives the
        // number after the semicolon. A tel link with no number is not handled, so the WebView
        // loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel: 4008001234"));
        Intent dial = started(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "wtai://wp/mc;95511"));
        assertEquals("tel:95511", started(page).getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "tel:"));

        // A download is handed to another app as a view intent for the file's address.
        shadowOf(web).getDownloadListener().onDownloadStart(AppConfig.baseUrl + "app.apk", "", "", "", 0);
        Intent view = started(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.baseUrl + "app.apk", view.getDataString());

        // A one-element array lets the anonymous handler pass its flag back to the test.
        boolean[] cancelled = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void withoutAnAddressOrANetworkThePageSaysSoAndCloses() throws Exception {
        // An empty address closes the screen at once and shows a toast.
        Activity page = webPage("", WebViewFrag.buildArgs(""));
        assertTrue(page.isFinishing());
        assertEquals("请求无链接", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        page = webPage("", WebViewFrag.buildArgs(URL));
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareLinkOpensThePanelThatSharesThePageToWeChat() throws Exception {
        Activity page = webPage("", WebViewFrag.buildArgs(URL));
        WebView web = (WebView) page.findViewById(R.id.webview);
        View panel = page.findViewById(R.id.sharecomponent);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sydalia://share"));
        // isShown is true only if every parent is visible too, so this checks that the panel is
        // really on screen.
        assertTrue(panel.isShown());
        // A key without '=' has an empty value.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sydalia://share?from"));
        // Back closes the open panel first, not the screen.
        page.onBackPressed();
        assertFalse(panel.isShown() || page.isFinishing());

        // The shared address keeps its own query.
        String shared = URL + "?from=share&agent=7";
        // The shared address is URL-encoded so its own '&' and '=' stay inside the url value and
        // do not become new keys.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "sydalia://share?title=续保提醒&url=" + URLEncoder.encode(shared, "UTF-8") + "&content=提前三个月可报价"));
        page.findViewById(R.id.share_weixin).performClick();
        // Until the package below is installed, the share button only shows a toast.
        assertEquals(page.getString(R.string.share_no_wechat), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weChat);
        // The panel is opened again with a bare link, and the title, address and content of the
        // earlier link are still what gets shared.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sydalia://share"));
        page.findViewById(R.id.share_weixin_friend).performClick();
        assertFalse(panel.isShown());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("续保提醒", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, the content and the shared address, joined by newlines.
        assertEquals("续保提醒\n提前三个月可报价\n" + shared, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(page.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
    }
}
