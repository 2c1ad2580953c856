/*
 * Checks how links tapped inside the app's web page are routed. Each tap builds a fresh
 * WebViewFrag page and calls its WebViewClient directly, as the WebView would. The client must
 * claim the link, close the page and start the matching screen. A logged-out user gets
 * UserLoginFrag instead, carrying the screen to open after login.
 */
package com.sydalia.agent.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.insurance.frag.ComparePriceFrag;
import com.sydalia.agent.core.ui.insurance.frag.QuestionFrag;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Links inside the in-app web page that UrlRouter sends to the app's own screens. */
public class PageLinkTest extends ServerTest {

    /** A web page in which the user taps the link; returns the page that it opened, or null. */
    private static Fragment tap(String link) throws Exception {
        // The page is started through the application, so its intent is picked up from the
        // application's queue of started activities on the next line.
        SimpleFragAct.start(RuntimeEnvironment.getApplication(), new FragmentArgs("",
                WebViewFrag.class, WebViewFrag.buildArgs(AppConfig.baseUrl + "news/101.html")));
        Activity page = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.webview);
        // True means the app handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        // Null when the router started nothing, as for innovation, which only sends a broadcast.
        return next == null ? null : page(open(next));
    }

    @Test
    public void eachLinkPrefixOpensItsScreen() throws Exception {
        // Logging a user in with a car first makes the routes open their screens instead of the
        // login page.
        UserInfo user = approvedUser();
        quotableCar(user);

        assertTrue(tap("sydalia://qalist") instanceof QuestionFrag);
        assertTrue(tap("sydalia://insurance/price?from=news") instanceof ComparePriceFrag);
        assertEquals(null, tap("sydalia://innovation"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.sydalia.intent.action.innovation.startPage".equals(sent.getAction())));

        Fragment activity = tap(UrlRouter.activityUrl);
        assertTrue(activity instanceof WebViewFrag);
        // For a logged-in user the uid is appended as a query, e.g. "?uid=" plus user.uid, and the
        // page is told to take its title from the web page.
        assertEquals(UrlRouter.activityUrl + "?uid=" + user.uid, activity.getArguments().getString("URL"));
        assertTrue(activity.getArguments().getBoolean("SET_TITLE"));
    }

    @Test
    public void aLoggedOutUserLogsInFirst() throws Exception {
        Fragment login = tap("sydalia://qalist");
        assertTrue(login instanceof UserLoginFrag);
        assertEquals(UserPageType.CAR_LIST, login.getArguments().getSerializable("PARAM_LOGIN_TARGET"));

        login = tap(UrlRouter.activityUrl);
        assertTrue(login instanceof UserLoginFrag);
        assertEquals(UserPageType.WEBVIEW_PAGE, login.getArguments().getSerializable("PARAM_LOGIN_TARGET"));
        Bundle extras = login.getArguments().getBundle("PARAM_BUNDLE");
        // Logged out, the saved URL has no uid appended, unlike the logged-in case above.
        assertEquals(UrlRouter.activityUrl, extras.getString("URL"));
    }
}
