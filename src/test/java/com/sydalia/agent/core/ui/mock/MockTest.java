/*
 * Tests the mock settings page and JunitFrag against the test server. mockSettings opens the page
 * through the user centre's click handler inside a fresh TabAct and returns the container of its
 * three rows; the tests reopen the page to check what was kept. Rows 0 and 1 are checked through
 * OptionCache and MockConfig. Row 2 switches the server host, which rewrites AppConfig.baseUrl and
 * ApiPaths, logs the user out and empties the caches. AppConfig.debuggable is a static flag that
 * the tests set and clear themselves.
 */
package com.sydalia.agent.core.ui.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.cache.OptionCache;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.api.response.NewsCategoryResponse;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.mock.ui.MockFrag;
import com.sydalia.agent.core.ui.user.frag.UserCenterFrag;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The mock settings (a debuggable build's), opened by the user centre's mock case, and JunitFrag. */
public class MockTest extends ServerTest {

    /** The mock settings as the user centre's mock case opens them; returns their three rows. */
    private static ViewGroup mockSettings() throws Exception {
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        // onClick is given a new View that carries only the mock row's id; this click is enough to
        // open the mock settings.
        View row = new View(tabs);
        row.setId(R.id.setting_mock_region);
        // Every tab fragment is checked, and only the user centre receives the click.
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UserCenterFrag) {
                ((UserCenterFrag) tab).onClick(row);
            }
        }
        // The intent started by the tab activity is the mock settings page; its content_layout
        // holds the three rows.
        Activity page = open(shadowOf(tabs).getNextStartedActivity());
        assertTrue(page(page) instanceof MockFrag);
        return (ViewGroup) page.findViewById(R.id.content_layout);
    }

    @Test
    public void theTogglesLastAndTheCachesHonourThem() throws Exception {
        // The mock settings here are a debuggable build's, and the flag is cleared again before
        // the test ends.
        AppConfig.debuggable = true;
        Policy options = new Policy(new JSONObject());
        OptionCache.put(1, 7L, 8L, options);
        ViewGroup rows = mockSettings();
        assertTrue(rows.getChildAt(0).isSelected());
        assertFalse(rows.getChildAt(1).isSelected());
        // While row 0 is selected, the entry put under keys 1, 7 and 8 reads back as null.
        assertNull(OptionCache.get(1, 7L, 8L));

        // Turning row 0 off makes the cached entry readable again, and turning row 1 on enables
        // the car test.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertNotNull(OptionCache.get(1, 7L, 8L));
        assertTrue(MockConfig.isCarTestEnabled());

        // The reopened page shows both rows changed, so the toggles are kept between openings.
        rows = mockSettings();
        assertFalse(rows.getChildAt(0).isSelected());
        assertTrue(rows.getChildAt(1).isSelected());
        AppConfig.debuggable = false;
        // With debuggable cleared, isCarTestEnabled is false even though row 1 stays selected.
        assertFalse(MockConfig.isCarTestEnabled());
    }

    @Test
    public void theEnvironmentSwitchMovesEveryAddressLogsOutAndClearsTheCaches() throws Exception {
        // A logged-in user lets the logout be checked after the switch.
        approvedUser();
        String server = AppConfig.baseUrl;
        String testHost = RuntimeEnvironment.getApplication().getString(R.string.mock_test_host);
        OptionCache.put(1, 7L, 8L, new Policy(new JSONObject()));
        ViewGroup rows = mockSettings();
        assertFalse(rows.getChildAt(2).isSelected());

        rows.getChildAt(2).performClick();
        assertEquals(testHost, AppConfig.baseUrl);
        // Every API path is rebuilt on the new host, e.g. login becomes the test host plus
        // user/login.json.
        assertEquals(testHost + "user/login.json", ApiPaths.login);
        assertEquals(testHost, MockConfig.getHost());
        assertNull(DataApi.getCurrentUser());
        AppConfig.debuggable = false;
        // Read with debuggable off, the entry put before the switch is gone.
        assertNull(OptionCache.get(1, 7L, 8L));
        // The switch also finishes the settings page.
        assertTrue(((Activity) rows.getContext()).isFinishing());

        rows = mockSettings();
        assertTrue(rows.getChildAt(2).isSelected());
        // Switching again restores the original server and paths, and a news request through the
        // restored address returns three categories.
        rows.getChildAt(2).performClick();
        assertEquals(server, AppConfig.baseUrl);
        assertEquals(server + "news/category.json", ApiPaths.newsCategory);
        NewsCategoryResponse news = call(com.sydalia.agent.core.data.api.DataApi::fetchNewsCategories);
        assertEquals(3, news.categories.size());
    }

    @Test
    public void junitFragSendsItsTwentyRequestsAndLogsEachSuccess() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured with autoflush so that JunitFrag's printed lines can be read
        // while the page is running.
        System.setOut(new PrintStream(log, true));
        Set<String> indexes = new HashSet<String>();
        for (int i = 0; i < 20; i++) {
            indexes.add(String.valueOf(i));
        }
        try {
            SimpleFragAct.start(RuntimeEnvironment.getApplication(), new FragmentArgs("", JunitFrag.class));
            open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Splits the captured log on any line break. The test passes once lines "0" to "19"
            // have all appeared, in any order and among other lines.
            await(() -> new HashSet<String>(Arrays.asList(log.toString().split("\\R"))).containsAll(indexes));
        } finally {
            // Restores standard output even if the wait fails.
            System.setOut(out);
        }
    }
}
