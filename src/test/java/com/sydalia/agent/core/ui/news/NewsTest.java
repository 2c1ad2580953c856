/*
 * Drives the news tab of the main tabs activity under Robolectric, checking the category strip,
 * the pager, each category's list and the tab's loading bar. Every test starts with newsTab, which
 * builds the activity, keeps it in tabs and returns the NewsFrag that the other helpers reach
 * views through. Lists load asynchronously, so list and the tests poll with await before
 * asserting. server.answerNext replaces the next answer for a named endpoint to force a failing or
 * empty reply.
 */
package com.sydalia.agent.core.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.news.frag.NewsFrag;

import common.widget.LoadingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The news tab: its categories as tabs over a pager, each a list paged by the last item's id. */
public class NewsTest extends ServerTest {

    /**
     * Kept by newsTab so a test can later read the activity a tapped row started; a test needs
     * newsTab before using it.
     */
    private TabAct tabs;

    /** The main tabs, on the news tab; returns its page. */
    private NewsFrag newsTab() {
        tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        tabs.findViewById(R.id.tab_news).performClick();
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFrag) {
                return (NewsFrag) fragment;
            }
        }
        throw new AssertionError("no news tab");
    }

    /** The news tab's own loading bar, over the pager (each list page has one of the same id). */
    private static LoadingBar bar(NewsFrag news) {
        // Takes the last child of the pager's parent instead of looking the bar up by id, since a
        // lookup by id could return the bar of a list page inside the pager.
        ViewGroup frame = (ViewGroup) news.getView().findViewById(R.id.pager).getParent();
        return (LoadingBar) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The list of the category, once its first page is shown. */
    private static ListView list(NewsFrag news, String code) throws Exception {
        // Waits for all three category pages to be added as child fragments, so a page not yet
        // created is not reported as missing.
        await(() -> news.getChildFragmentManager().getFragments().size() == 3);
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            if (code.equals(page.getArguments().getString("code"))) {
                ListView list = (ListView) page.getView().findViewById(R.id.listview);
                // A set adapter is taken as the sign that the first page has been shown.
                await(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError("no page " + code);
    }

    /** Drags the list up until its last row shows, as a finger does. */
    private static void scrollToTheEnd(ListView list) {
        // Each drag presses 20 px above the bottom edge, moves up 30 px ten times at 100 ms steps,
        // and lifts 300 px higher. At most ten drags run, and the loop stops early once the last
        // position is visible.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 20;
        for (int drag = 0; drag < 10 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_UP, x, y - 300, 0));
        }
    }

    private static View footer(ListView list) {
        return (View) list.findViewById(R.id.load_upgrade_text).getParent();
    }

    private static String footerText(ListView list) {
        return ((TextView) list.findViewById(R.id.load_upgrade_text)).getText().toString();
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a Wi-Fi one whose state and connected flag follow the
        // argument, which the app then sees on its next connectivity check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    @Test
    public void theCategoriesAreTabsThatThePagerFollows() throws Exception {
        NewsFrag news = newsTab();
        LinearLayout strip = (LinearLayout) news.getView().findViewById(R.id.tab_container);
        // The categories come from the server, so the strip is polled until its three tabs exist.
        await(() -> strip.getChildCount() == 3);
        assertEquals("产品解读", ((TextView) strip.getChildAt(1)).getText().toString());
        assertFalse(bar(news).isShowing());
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1, false);
        // Only the selected tab, index 1 after setCurrentItem, is white; the other two are grey.
        int[] colours = {Color.parseColor("#cfcfcf"), Color.WHITE, Color.parseColor("#cfcfcf")};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((TextView) strip.getChildAt(i)).getCurrentTextColor());
        }
        assertEquals(3, list(news, "product").getCount());
    }

    @Test
    public void withoutANetworkATapOnTheBarReloadsAndAnEmptyCategoryListShowsNoTab() throws Exception {
        setConnected(false);
        NewsFrag news = newsTab();
        LoadingBar bar = bar(news);
        assertTrue(bar.isShowing() && bar.canReload());

        setConnected(true);
        // A null answer makes the category load fail, so after the tap the bar again offers a
        // reload.
        server.answerNext("news/category.json", null);
        bar.performClick();
        await(() -> bar.canReload());
        // An answer with an empty list succeeds: the bar hides and the strip gets no tabs.
        server.answerNext("news/category.json", new JSONObject().put("list", new JSONArray()));
        bar.performClick();
        await(() -> !bar.isShowing());
        assertEquals(0, ((LinearLayout) news.getView().findViewById(R.id.tab_container)).getChildCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndARowOpensItsArticle() throws Exception {
        ListView list = list(newsTab(), "hot");
        // Seven rows from the first page plus one for the footer, which lives inside the list.
        assertEquals(7 + 1, list.getCount());

        scrollToTheEnd(list);
        // The next page adds two rows and is the last, so the footer shows the end text and is
        // disabled rather than offering another load.
        await(() -> list.getCount() == 9 + 1);
        assertEquals("到底啦", footerText(list));
        assertFalse(footer(list).isEnabled());

        // Position 8 is the ninth and last row, just above the footer.
        list.performItemClick(null, 8, 0);
        Activity page = open(shadowOf(tabs).getNextStartedActivity());
        assertTrue(page(page) instanceof WebViewFrag);
        assertEquals("车险续保季来临，提前三个月可报价",
                ((TextView) page.findViewById(R.id.title_text_view)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/news/101.html"));
    }

    @Test
    public void aPageThatFailsIsLoadedAgainByATapOnTheFooter() throws Exception {
        NewsFrag news = newsTab();
        ListView hot = list(news, "hot");
        // The other two pages are awaited first so their first-page requests are done before the
        // failing answer is queued; that answer then reaches only the hot list's next page.
        list(news, "product");
        list(news, "claim");

        server.answerNext("news/list.json", null);
        scrollToTheEnd(hot);
        await(() -> "加载失败".equals(footerText(hot)));
        assertEquals(7 + 1, hot.getCount());

        // A tap on the failed footer retries the same page, which now succeeds.
        footer(hot).performClick();
        await(() -> hot.getCount() == 9 + 1);
        assertEquals("到底啦", footerText(hot));
    }
}
