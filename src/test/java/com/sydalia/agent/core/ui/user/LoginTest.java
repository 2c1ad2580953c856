/*
 * Drives the SMS-code login and registration pages under Robolectric against the ServerTest
 * server, and checks which page each account status and login target leads to. enterCode is the
 * shared path. It fills the phone, requests a code and waits for the sent toast, then types a code
 * and presses whichever send button the page has. It returns the activity the page started.
 * loginPage starts the login page through UserLoginFrag.start and opens it, and logIn chains the
 * two to return the next page's fragment. Tests that log in more than once call DataApi.logout
 * between logins, so each login page starts with no current user.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.user.frag.AddressListFrag;
import com.sydalia.agent.core.ui.user.frag.AgreementFrag;
import com.sydalia.agent.core.ui.user.frag.CarListFrag;
import com.sydalia.agent.core.ui.user.frag.MarkListFrag;
import com.sydalia.agent.core.ui.user.frag.ProductType;
import com.sydalia.agent.core.ui.user.frag.UserAuditResultFrag;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.agent.core.ui.user.frag.UserRegisterDetailFrag;
import com.sydalia.agent.core.ui.user.frag.UserRegisterFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login and registration with an SMS code, and where each account status leads. */
public class LoginTest extends ServerTest {

    /** Gets a code on the page (login or register) and sends it; returns the page's next activity. */
    private static Intent enterCode(Activity page, String phone, String code) throws Exception {
        ((TextView) page.findViewById(R.id.phone_number)).setText(phone);
        // Resetting here makes the wait below match the toast from this click, not one left over
        // from an earlier code request.
        ShadowToast.reset();
        page.findViewById(R.id.get_code_button).performClick();
        // The code is typed only after this toast, so the server has issued a code for the phone
        // before smsCode reads it.
        await(() -> "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.verify_code)).setText(code == null ? server.smsCode(phone) : code);
        // The login page has login_button and the register page has register_button, so checking
        // for the first lets one helper serve both pages.
        Button send = page.findViewById(page.findViewById(R.id.login_button) != null ? R.id.login_button : R.id.register_button);
        // With both the phone and the code filled, the send button must be enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        // Waiting stops either when the page starts a next activity or when the latest toast is no
        // longer the sent message, as with the wrong-code toast. peek leaves the intent queued for
        // the get below.
        await(() -> shadowOf(page).peekNextStartedActivity() != null || !"验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        // This is null when nothing was started, which aWrongCodeIsRefused relies on.
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Starts the page from the application context and opens the intent it queued. Tests pass null
     * for the target, the type or the extras.
     */
    private static Activity loginPage(UserPageType target, ProductType type, Bundle extras) throws Exception {
        UserLoginFrag.start(RuntimeEnvironment.getApplication(), target, type, extras);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Logs in on the login page with that target; returns the page it opened. */
    private static Fragment logIn(String phone, UserPageType target, ProductType type, Bundle extras) throws Exception {
        // Runs the login page, then the code, then opens the started activity and returns its
        // fragment.
        return page(open(enterCode(loginPage(target, type, extras), phone, null)));
    }

    /**
     * approvedUser leaves that account logged in. Logging out here gives a logged-out start while
     * keeping the phone of an approved account.
     */
    private static String approvedPhone() throws Exception {
        String phone = approvedUser().phone;
        DataApi.logout();
        return phone;
    }

    @Test
    public void logInWithTheCodeOpensTheTabsAndTheCountdownResumes() throws Exception {
        String phone = approvedPhone();
        Activity login = loginPage(UserPageType.HOMEPAGE, null, null);
        TextView phoneEdit = login.findViewById(R.id.phone_number);
        Button getCode = login.findViewById(R.id.get_code_button);

        // Dropping the first character leaves the phone one digit short, and the get-code button
        // must then stay disabled.
        phoneEdit.setText(phone.substring(1));
        assertFalse(getCode.isEnabled());
        Intent next = enterCode(login, phone, null);

        assertEquals(TabAct.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, DataApi.getCurrentUser().phone);
        // A successful login finishes the login page.
        assertTrue(login.isFinishing());
        // A fresh login page still shows the countdown from the earlier request: the button is
        // disabled and its text is digits only.
        Button again = loginPage(UserPageType.HOMEPAGE, null, null).findViewById(R.id.get_code_button);
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString().matches("\\d+"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = approvedPhone();
        Activity login = loginPage(null, null, null);

        // The chosen code always differs from the real one: "000000", or "111111" when the real
        // code is "000000". No page starts, so enterCode returns null.
        assertNull(enterCode(login, phone, "000000".equals(server.smsCode(phone)) ? "111111" : "000000"));

        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A refused code leaves no current user and keeps the login page open.
        assertNull(DataApi.getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachStatusAndTargetOfALoginOpensItsPage() throws Exception {
        String phone = approvedPhone();
        Fragment cars = logIn(phone, UserPageType.CAR_LIST, ProductType.PRICECOMPARE, null);
        assertTrue(cars instanceof CarListFrag);
        // The product type reaches the car list under the "param" argument.
        assertEquals(ProductType.PRICECOMPARE, cars.getArguments().getSerializable("param"));
        DataApi.logout();
        Fragment web = logIn(phone, UserPageType.WEBVIEW_PAGE, null, WebViewFrag.buildArgs("http://127.0.0.1/a.html"));
        assertTrue(web instanceof WebViewFrag);
        UserInfo user = DataApi.getCurrentUser();
        assertEquals("http://127.0.0.1/a.html?uid=" + user.uid, web.getArguments().getString("URL"));
        DataApi.logout();
        assertTrue(logIn(phone, UserPageType.USER_ADDRESS, null, null) instanceof AddressListFrag);
        DataApi.logout();

        // A new phone leads to the profile form, and the login keeps no current user.
        assertTrue(logIn(newPhone(), UserPageType.HOMEPAGE, null, null) instanceof UserRegisterDetailFrag);
        assertNull(DataApi.getCurrentUser());

        String refused = newPhone();
        UserInfo incomplete = login(refused).info;
        // The test expects an account in this state to log in to the audit result page showing
        // "审核未通过".
        call(cb -> DataApi.uploadIdCards(incomplete, cb));
        Fragment audit = logIn(refused, UserPageType.HOMEPAGE, null, null);
        assertTrue(audit instanceof UserAuditResultFrag);
        assertEquals("审核未通过", ((TextView) audit.getView().findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void registerFromTheLoginPageLeadsToTheProfileForm() throws Exception {
        Activity login = loginPage(UserPageType.HOMEPAGE, null, null);
        login.findViewById(R.id.register_button).performClick();
        Activity register = open(shadowOf(login).getNextStartedActivity());
        assertTrue(page(register) instanceof UserRegisterFrag);
        // The agreement link opens AgreementFrag, whose WebView loads the bundled asset.
        register.findViewById(R.id.agreement_text).performClick();
        Activity agreement = open(shadowOf(register).getNextStartedActivity());
        assertTrue(page(agreement) instanceof AgreementFrag);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.agreement_content)).getLastLoadedUrl());
        // Opening and closing the asset throws if agreement.html is not in the app's assets.
        agreement.getAssets().open("agreement.html").close();

        Intent next = enterCode(register, newPhone(), null);

        assertTrue(page(open(next)) instanceof UserRegisterDetailFrag);
        // After a successful code, the register page finishes and the profile form opens.
        assertTrue(register.isFinishing());
        UserRegisterFrag.start(login);
        Activity again = open(shadowOf(login).getNextStartedActivity());
        // On a second register page, an approved phone goes straight to the tabs instead of the
        // profile form.
        assertEquals(TabAct.class.getName(), enterCode(again, approvedPhone(), null).getComponent().getClassName());
    }

    @Test
    public void fromTheUserCentresFooterOrARowALoggedOutAgentLogsInFirst() throws Exception {
        String phone = approvedPhone();
        // The tabs are built while no user is logged in.
        ActivityController<TabAct> controller = Robolectric.buildActivity(TabAct.class).setup();
        TabAct tabs = controller.get();
        tabs.findViewById(R.id.tab_user).performClick();
        TextView footer = tabs.findViewById(R.id.logout_desc);
        assertEquals("登录", footer.getText().toString());
        footer.performClick();
        // Logging in from the footer passes no login target.
        assertNull(page(open(shadowOf(tabs).getNextStartedActivity())).getArguments().get("PARAM_LOGIN_TARGET"));

        tabs.findViewById(R.id.user_mark_region).performClick();
        Activity login = open(shadowOf(tabs).getNextStartedActivity());
        // The marks row carries USER_MARK as the target, so the login ends on MarkListFrag.
        assertEquals(UserPageType.USER_MARK, page(login).getArguments().getSerializable("PARAM_LOGIN_TARGET"));
        assertTrue(page(open(enterCode(login, phone, null))) instanceof MarkListFrag);
        // Pausing and resuming lets the tabs redraw the footer for the now logged-in user.
        controller.pause().resume();

        assertEquals("退出登录", footer.getText().toString());
    }
}
