package com.sydalia.agent.core.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.news.frag.NewsFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.UserCenterFrag;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The start as Android launches it: the splash, the guide, then login or the main tabs. */
public class StartTest extends ServerTest {

    /** Launches the activity the intent names, as Android would, and lets its posted work run. */
    private static <T extends Activity> T launch(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** From the launcher through the guide's three pages and its skip; returns what the guide opened. */
    private static Intent startAndSkipTheGuide() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertTrue(splash.isFinishing());
        GuideAct guide = launch(shadowOf(splash).getNextStartedActivity(), GuideAct.class);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View skip = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_item_skip_text);
            if (button.getVisibility() == View.VISIBLE) {
                skip = button;
            }
        }
        skip.performClick();

        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    private static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aFreshInstallShowsTheGuideWhoseSkipLeadsToLogin() {
        SimpleFragAct login = launch(startAndSkipTheGuide(), SimpleFragAct.class);

        assertTrue(page(login) instanceof UserLoginFrag);
    }

    @Test
    public void aLoggedInAgentStartsOnTheThreeTabs() throws Exception {
        approvedUser();

        TabAct tabs = launch(startAndSkipTheGuide(), TabAct.class);

        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        Set<Class<?>> shown = new HashSet<Class<?>>();
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass());
        }
        assertEquals(new HashSet<Class<?>>(Arrays.<Class<?>>asList(CarAddFrag.class, NewsFrag.class,
                UserCenterFrag.class)), shown);
        assertEquals(0, pager.getCurrentItem());
    }
}
