/*
 * Checks the main tab bar of TabAct: selection by tap, by swipe and by the startPage broadcast,
 * and the update dialog shown at start. startTabs builds the activity, waits for the update-check
 * thread and drains the main looper so any dialog is up before assertions. assertSelected reads
 * the pager, each tab's selected flag and each highlight icon's alpha together.
 */
package com.sydalia.agent.core.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.TabAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main tabs: taps, swipes and the startPage broadcast select a tab; the update check at start. */
public class TabsTest extends ServerTest {

    /**
     * Parallel arrays: index i in each is the tab for pager page i and its highlight icon.
     */
    private static final int[] TABS = {R.id.tab_service, R.id.tab_news, R.id.tab_user};
    private static final int[] ICONS = {R.id.tab_service_former, R.id.tab_news_former, R.id.tab_user_former};

    /** Starts the tabs and lets the update check they start run to its end. */
    private static TabAct startTabs() throws InterruptedException {
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        // The thread is found by name; join waits up to 20 s per match and returns at once if the
        // check has already ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("update-check".equals(thread.getName())) {
                thread.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static void assertSelected(TabAct tabs, int index) {
        assertEquals(index, ((ViewPager) tabs.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == index, tabs.findViewById(TABS[i]).isSelected());
            // Outside a swipe the icons are fully on or off, so the alpha is compared exactly.
            assertEquals(i == index ? 1f : 0f, tabs.findViewById(ICONS[i]).getAlpha(), 0f);
        }
    }

    @Test
    public void aTapASwipeOrTheStartPageBroadcastSelectsATab() throws Exception {
        TabAct tabs = startTabs();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
        assertSelected(tabs, 0);

        tabs.findViewById(R.id.tab_user).performClick();
        assertSelected(tabs, 2);

        pager.setCurrentItem(1, false);
        pager.beginFakeDrag();
        // A quarter-width drag from page 1 toward page 2 cross-fades the icons: news at 1 - 0.25 =
        // 0.75, user at 0.25, within 0.02.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertEquals(0.75f, tabs.findViewById(R.id.tab_news_former).getAlpha(), 0.02f);
        assertEquals(0.25f, tabs.findViewById(R.id.tab_user_former).getAlpha(), 0.02f);
        pager.endFakeDrag();
        pager.setCurrentItem(0, false);
        assertSelected(tabs, 0);

        // The broadcast is handled on the main looper, so it is idled before the check; it selects
        // page 1.
        tabs.sendBroadcast(new Intent("com.sydalia.intent.action.innovation.startPage"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(tabs, 1);
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndTheInstalledOneIsNot() throws Exception {
        ShadowDialog.reset();
        startTabs();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("报价页面更流畅，修复已知问题。", ((TextView) dialog.findViewById(R.id.update_info)).getText().toString());
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A second start offers the update again after the cancel, and confirm also closes the
        // dialog.
        startTabs();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update_confirm).performClick();
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Raising the installed versionCode to 2 stops the offer; the reset before makes a null
        // latest dialog mean none was shown.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 2;
        startTabs();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
