/*
 * Tests the user centre tab of TabAct against the test server. userCentre builds the tabs, selects
 * the user tab and idles the main looper; tap clicks a row or the footer and returns the fragment
 * of the page it started. The tests cover the menu rows and logout, and the profile refresh on
 * start that sends unfinished accounts back to their step. They also cover the update row's
 * version check and dialog, and editing the home address from the profile page.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderListFrag;
import com.sydalia.agent.core.ui.user.frag.CarListFrag;
import com.sydalia.agent.core.ui.user.frag.CommissionSummaryFrag;
import com.sydalia.agent.core.ui.user.frag.MarkListFrag;
import com.sydalia.agent.core.ui.user.frag.UserAuditResultFrag;
import com.sydalia.agent.core.ui.user.frag.UserInfoAddressFrag;
import com.sydalia.agent.core.ui.user.frag.UserInfoDetailFrag;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.agent.core.ui.user.frag.UserRegisterDetailFrag;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre tab: its menu, login and logout, the profile refresh, the update row, the profile. */
public class UserCenterTest extends ServerTest {

    private ActivityController<TabAct> controller;

    /** The main tabs, on the user centre. */
    private TabAct userCentre() {
        controller = Robolectric.buildActivity(TabAct.class).setup();
        TabAct tabs = controller.get();
        tabs.findViewById(R.id.tab_user).performClick();
        // Idling runs the work posted by selecting the tab before tests look up its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Taps the row (or footer) and returns the page it opened. */
    private static Fragment tap(TabAct tabs, int id) throws Exception {
        tabs.findViewById(id).performClick();
        return page(open(shadowOf(tabs).getNextStartedActivity()));
    }

    @Test
    public void eachRowOpensItsPageAndTheFooterLogsOut() throws Exception {
        approvedUser();
        TabAct tabs = userCentre();

        ListView list = tabs.findViewById(R.id.user_list);
        assertEquals(3 + 1, list.getAdapter().getCount());
        // These rows must be absent from the user centre.
        for (int absent : new int[] {R.id.user_address_region, R.id.setting_feedback_region, R.id.setting_mock_region}) {
            assertNull(tabs.findViewById(absent));
        }
        // Tapping a row leaves the tabs open, so rows can be tapped one after another.
        assertTrue(tap(tabs, R.id.user_info_region) instanceof UserInfoDetailFrag);
        assertTrue(tap(tabs, R.id.user_car_region) instanceof CarListFrag);
        assertTrue(tap(tabs, R.id.user_mark_region) instanceof MarkListFrag);
        assertTrue(tap(tabs, R.id.user_order_region) instanceof InsuranceOrderListFrag);
        assertTrue(tap(tabs, R.id.user_commission_region) instanceof CommissionSummaryFrag);
        assertEquals("退出登录", text(tabs, R.id.logout_desc));

        // The footer of a logged-in user logs out, opens login with the HOMEPAGE target and
        // finishes the tabs.
        Fragment login = tap(tabs, R.id.logout_desc);

        assertTrue(login instanceof UserLoginFrag);
        assertEquals(UserPageType.HOMEPAGE, login.getArguments().getSerializable("PARAM_LOGIN_TARGET"));
        assertNull(DataApi.getCurrentUser());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void theProfileRefreshOnStartSendsAnUnfinishedAccountBackToItsStep() throws Exception {
        UserInfo creating = login(newPhone()).info;
        // setCurrentUser puts the unfinished account in place without going through the login
        // page.
        DataApi.setCurrentUser(creating);
        TabAct tabs = userCentre();
        // No row is tapped: the refresh run when the tabs start is what opens the next page.
        await(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertTrue(page(open(shadowOf(tabs).getNextStartedActivity())) instanceof UserRegisterDetailFrag);
        assertTrue(tabs.isFinishing());

        UserInfo refused = login(newPhone()).info;
        call(cb -> DataApi.uploadIdCards(refused, cb));
        DataApi.setCurrentUser(refused);
        // The refused account's refresh leads to the audit result, just as the creating account's
        // led to the form.
        TabAct again = userCentre();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Fragment audit = page(open(shadowOf(again).getNextStartedActivity()));
        assertTrue(audit instanceof UserAuditResultFrag);
        assertEquals("审核未通过", ((TextView) audit.getView().findViewById(R.id.status_text)).getText().toString());

        UserInfo approved = approvedUser();
        TabAct normal = userCentre();
        // For an approved account, the refresh only fills the job number and keeps the tabs open.
        // The number is "A" plus the uid padded to eight digits, so uid 42 gives "A00000042".
        await(() -> DataApi.getCurrentUser().jobNo != null);
        assertEquals(String.format("A%08d", approved.uid), DataApi.getCurrentUser().jobNo);
        assertFalse(normal.isFinishing());
    }

    /** The shown dialog's update text, or null when it is no UpdateDialog. */
    private static String updateText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is null when there is no dialog, it is closed or it has no update_info view.
        TextView info = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.update_info);
        return info == null ? null : info.getText().toString();
    }

    @Test
    public void theUpdateRowChecksAndShowsANewerVersion() throws Exception {
        approvedUser();
        // The installed version is the newest.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        TabAct tabs = userCentre();
        View row = tabs.findViewById(R.id.setting_update_region);
        // The row shows the installed version and hides the selector while nothing newer is known.
        assertEquals("v1.0", ((TextView) row.findViewById(R.id.setting_item_hint)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.setting_item_selector).getVisibility());
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();

        shadowOf(network).setActiveNetworkInfo(null);
        row.performClick();
        // Offline, the check is refused at once with the network toast and no wait.
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);
        row.performClick();
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the installed versionCode lowered to 1, the server's version counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        row.performClick();
        // A dialog shows at once, before the update text arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> updateText() != null);
        assertEquals("报价页面更流畅，修复已知问题。", updateText());
        ShadowDialog.getLatestDialog().dismiss();
        // There is no wait this time: the update text must be in the dialog right after the click.
        row.performClick();
        assertEquals("报价页面更流畅，修复已知问题。", updateText());

        View known2 = userCentre().findViewById(R.id.setting_update_region);
        // New tabs show the newer version in the hint and reveal the selector once that version is
        // known.
        assertEquals("v1.1", ((TextView) known2.findViewById(R.id.setting_item_hint)).getText().toString());
        assertEquals(View.VISIBLE, known2.findViewById(R.id.setting_item_selector).getVisibility());
    }

    @Test
    public void theProfileShowsTheAgentAndEditsTheHomeAddress() throws Exception {
        UserInfo user = approvedUser();
        TabAct tabs = userCentre();
        tabs.findViewById(R.id.user_info_region).performClick();
        // The profile page is built through its controller so the test can pause and resume it to
        // reload after the edit.
        ActivityController<SimpleFragAct> detail = Robolectric.buildActivity(SimpleFragAct.class,
                shadowOf(tabs).getNextStartedActivity()).setup();
        Activity profile = detail.get();
        // A non-empty job number shows the profile has been loaded.
        await(() -> text(profile, R.id.text_job_no).length() > 0);
        assertEquals(user.phone, text(profile, R.id.text_phone));
        assertEquals("李明", text(profile, R.id.text_name));
        assertEquals(VALID_ID, text(profile, R.id.text_identify));

        profile.findViewById(R.id.home_add_region).performClick();
        Activity edit = open(shadowOf(profile).getNextStartedActivity());
        assertTrue(page(edit) instanceof UserInfoAddressFrag);
        SimpleFrag address = page(edit);
        assertEquals("家庭住址", address.titleBar.titleText.getText().toString());
        TextView input = edit.findViewById(R.id.address_input);
        View save = address.titleBar.rightButton;
        input.setText(" 金融街1号 ");
        save.performClick();
        // This input is refused with "请输入地址信息" and the page stays open.
        assertEquals("请输入地址信息", ShadowToast.getTextOfLatestToast());
        input.setText("北京市西城区金融街1号");
        save.performClick();
        await(edit::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A saved address updates both the current user on the device and the server's profile.
        assertEquals("北京市西城区金融街1号", DataApi.getCurrentUser().homeAddress);
        assertEquals("北京市西城区金融街1号", ((UserData) call(cb -> DataApi.getUserProfile(user.uid, cb))).info.homeAddress);
        // Resuming the profile page shows the new address.
        detail.pause().resume();
        assertEquals("北京市西城区金融街1号", text(profile, R.id.text_home_addr));
    }
}
