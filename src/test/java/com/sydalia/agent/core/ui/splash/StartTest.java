/*
 * Follows the app from SplashAct, which finishes at once and opens GuideAct. The guide's
 * three-page pager ends by its skip button, by swiping past the last page twice, or, on a later
 * launch, by a timer. Where the guide leads depends on the session: login for a fresh install, the
 * three main tabs after approvedUser. open and page turn a started intent into the next activity
 * and its page.
 */
package com.sydalia.agent.core.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.news.frag.NewsFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.UserCenterFrag;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The start as Android launches it: the splash, the guide, then login or the main tabs. */
public class StartTest extends ServerTest {

    /** The launcher; returns the guide it opened. */
    private static GuideAct launchTheApp() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // The splash must already be finishing right after setup, having started the guide.
        assertTrue(splash.isFinishing());
        return (GuideAct) open(shadowOf(splash).getNextStartedActivity());
    }

    /** From the launcher through the guide's three pages and its skip; returns what the guide opened. */
    private static Activity startAndSkipTheGuide() throws Exception {
        GuideAct guide = launchTheApp();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling the main looper lets the pager settle on the last page before its children are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View skip = null;
        // Several pages can be children of the pager at once, so the skip text that is visible is
        // the one picked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_item_skip_text);
            if (button.getVisibility() == View.VISIBLE) {
                skip = button;
            }
        }
        skip.performClick();

        assertTrue(guide.isFinishing());
        return open(shadowOf(guide).getNextStartedActivity());
    }

    /** A drag that lets go where it started: on the last page the pager settles back there. */
    private static void swipePastTheEnd(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreshInstallShowsTheGuideWhoseSkipLeadsToLogin() throws Exception {
        assertTrue(page(startAndSkipTheGuide()) instanceof UserLoginFrag);
    }

    @Test
    public void aLoggedInAgentStartsOnTheThreeTabs() throws Exception {
        // With an approved user signed in, the skip leads to the tabs instead of login.
        approvedUser();

        TabAct tabs = (TabAct) startAndSkipTheGuide();

        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        Set<Class<?>> shown = new HashSet<Class<?>>();
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass());
        }
        // The set of fragment classes must match exactly, so a fourth fragment type would fail the
        // test.
        assertEquals(new HashSet<Class<?>>(Arrays.<Class<?>>asList(CarAddFrag.class, NewsFrag.class,
                UserCenterFrag.class)), shown);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void swipingPastTheLastPageEndsTheGuideForGoodThenAPauseLeadsOn() throws Exception {
        GuideAct guide = launchTheApp();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        pager.setCurrentItem(2, false);
        swipePastTheEnd(pager);
        // The first release on the last page only settles back; the guide ends on the second.
        assertFalse(guide.isFinishing());
        swipePastTheEnd(pager);
        assertTrue(guide.isFinishing());
        assertTrue(page(open(shadowOf(guide).getNextStartedActivity())) instanceof UserLoginFrag);

        // Launching again after the guide has ended hides the guide's fragment holder and leads on
        // by itself: nothing has started at 900 ms, and the next activity has by 1000 ms.
        guide = launchTheApp();
        assertEquals(View.GONE, guide.findViewById(R.id.act_guide_fragment_holder).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(guide.isFinishing());
        assertTrue(page(open(shadowOf(guide).getNextStartedActivity())) instanceof UserLoginFrag);
    }
}
