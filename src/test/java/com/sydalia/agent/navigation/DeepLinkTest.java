/*
 * Checks the two ways into the app from outside. The first is a link, which the manifest must
 * route to DispatchURIActivity; that screen forwards to another screen or shows a toast, then
 * closes. The second is WeChat's WXEntryActivity, which either starts SplashAct or toasts the
 * message it was given. Each case goes through follow(), which resolves the link, opens the
 * dispatcher and returns the intent it started. ShadowToast keeps the latest toast across calls in
 * a test, so assertions on it depend on the order of steps.
 */
package com.sydalia.agent.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.common.DispatchURIActivity;
import com.sydalia.agent.core.ui.splash.SplashAct;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.wxapi.WXEntryActivity;
import com.sydalia.common.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Links from outside the app (the manifest's intent filters) and WeChat's entry into it. */
public class DeepLinkTest extends ServerTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    /** Follows the link as Android does, through the manifest; returns what the app opened. */
    private static Intent follow(String link) throws Exception {
        // Browsers add CATEGORY_BROWSABLE to links they hand off, so resolving with it checks the
        // manifest filter the way a tapped web link would be matched.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY keeps only activities whose filter has CATEGORY_DEFAULT, which
        // startActivity requires. If no filter matches, target is null and the test fails here.
        ResolveInfo target = APP.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(DispatchURIActivity.class.getName(), target.activityInfo.name);
        // Pinning the resolved class keeps the link's data while making open start exactly that
        // activity.
        Activity dispatcher = open(intent.setClassName(APP, target.activityInfo.name));
        assertTrue(dispatcher.isFinishing());
        // Null when the dispatcher started nothing, as for the links that only show a toast.
        return shadowOf(dispatcher).getNextStartedActivity();
    }

    private static void addVideoPlayer(String video) {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "com.example.player.Play";
        shadowOf(APP.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/*"), player);
    }

    @Test
    public void eachLinkOpensItsScreenAndTheDispatcherCloses() throws Exception {
        String article = AppConfig.baseUrl + "news/102.html";
        Fragment web = page(open(follow(article)));
        assertTrue(web instanceof WebViewFrag);
        assertEquals(article, web.getArguments().getString("URL"));

        Intent dial = follow("sydalia://tel?tel=4008001234");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        String video = AppConfig.baseUrl + "video/1.mp4";
        addVideoPlayer(video);
        // The src value is appended without encoding, and the test expects the video's full uri to
        // come back intact as the player's data.
        Intent play = follow("sydalia://videoPlayer?src=" + video);
        assertEquals(Uri.parse(video), play.getData());
        assertEquals("video/*", play.getType());
        assertNull(ShadowToast.getLatestToast());

        // No user is logged in here, so qalist lands on the login screen rather than the question
        // list.
        assertTrue(page(open(follow("sydalia://qalist"))) instanceof UserLoginFrag);
    }

    @Test
    public void aLinkItCannotServeOrDoesNotKnowIsToldInAToast() throws Exception {
        assertNull(follow("sydalia://tel?tel="));
        // A known host with an empty value gives this toast; an unknown host gives a different
        // string (see below).
        assertEquals("没有找到对应功能", ShadowToast.getTextOfLatestToast());
        // video/2.mp4 has no registered player, unlike video/1.mp4 in the other test, so the
        // dispatcher toasts instead of starting anything.
        assertNull(follow("sydalia://videoPlayer?src=" + AppConfig.baseUrl + "video/2.mp4"));
        assertEquals("找不到播放器", ShadowToast.getTextOfLatestToast());
        // innovation shows no toast, so without this reset the player toast above would still be
        // the latest and the next assertion would fail.
        ShadowToast.reset();
        assertNull(follow("sydalia://innovation"));
        assertNull(ShadowToast.getLatestToast());

        // Started by class instead of through follow(), so it reaches the dispatcher even if no
        // manifest filter matches this host.
        Activity dispatcher = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sydalia://unknown"))
                .setClass(APP, DispatchURIActivity.class));
        assertTrue(dispatcher.isFinishing());
        assertEquals("没有找到相应的功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatOpensTheAppOrShowsItsMessage() throws Exception {
        // With no "extInfo" extra, the WechatHandlerActivity stub treats the intent as a request
        // to open the app.
        Activity entry = open(new Intent(APP, WXEntryActivity.class));
        assertTrue(entry.isFinishing());
        assertEquals(SplashAct.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // With "extInfo", the stub passes the text as a message to show, which the app displays as
        // a toast.
        entry = open(new Intent(APP, WXEntryActivity.class).putExtra("extInfo", "续保提醒"));
        assertTrue(entry.isFinishing());
        assertEquals("续保提醒", ShadowToast.getTextOfLatestToast());
    }
}
