/*
 * Tests the steps a new account goes through after its first login. The profile form is prefilled
 * from the server, validated field by field and saved. The enrolment page uploads three photos,
 * and the contract page's signing sends the account to audit; the audit result page is checked for
 * each status. Accounts come from login(newPhone()) and are changed with DataApi.updateUserInfo
 * before a page opens. Results are read back with profile, which asks the server for its copy.
 * pick runs the photo panel's gallery round trip that enrolment needs three times. One test calls
 * PhotoUtils.loadBitmap directly with URIs that lead to no readable file.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.user.frag.UserAuditResultFrag;
import com.sydalia.agent.core.ui.user.frag.UserEnrollContractFrag;
import com.sydalia.agent.core.ui.user.frag.UserEnrollFrag;
import com.sydalia.agent.core.ui.user.frag.UserRegisterDetailFrag;
import com.sydalia.agent.core.ui.user.region.PhotoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A new agent's profile form, enrolment photos, contract and audit result. */
public class RegistrationTest extends ServerTest {

    /**
     * The page start methods used here start from the application context, so their intents queue
     * on the application's shadow.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * The server's copy, not the local one, shows what the pages actually saved.
     */
    private static UserInfo profile(long uid) throws Exception {
        return ((UserData) call(cb -> DataApi.getUserProfile(uid, cb))).info;
    }

    @Test
    public void theProfileFormIsFilledFromTheServerAndSavedThenEnrolmentOpens() throws Exception {
        UserInfo account = login(newPhone()).info;
        // The address is saved on the server and then cleared locally, so an address appearing in
        // the form can only come from the server's profile.
        account.homeAddress = "北京市西城区金融街1号";
        call(cb -> DataApi.updateUserInfo(account, cb));
        account.homeAddress = null;
        UserRegisterDetailFrag.start(RuntimeEnvironment.getApplication(), account);

        Activity form = open(started());
        await(() -> "北京市西城区金融街1号".equals(text(form, R.id.register_user_address)));
        type(form, R.id.register_user_name, "王芳");
        // The typed name is copied into register_license_name_edit.
        assertEquals("王芳", text(form, R.id.register_license_name_edit));
        View bar = form.findViewById(R.id.floating_bar);
        form.findViewById(R.id.register_region_edit).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Position 2 in the floating list selects "本科", and choosing closes the bar.
        shadowOf((ListView) form.findViewById(R.id.control_bar_list)).performItemClick(2);
        assertEquals("本科", text(form, R.id.register_region_edit));
        assertEquals(View.GONE, bar.getVisibility());
        type(form, R.id.register_id_edit, VALID_ID);
        type(form, R.id.register_plate_number_edit, "6222021234567890");
        type(form, R.id.register_user_bank_branch, "北京西城支行");
        type(form, R.id.register_user_alipay_account, "北京市西城区金融街2号");
        form.findViewById(R.id.register_button).performClick();
        // Pressing twice must still end with the save completing, a next page started and the
        // progress dialog closed.
        form.findViewById(R.id.register_button).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(page(open(shadowOf(form).getNextStartedActivity())) instanceof UserEnrollFrag);
        UserInfo saved = profile(account.uid);
        assertEquals("王芳", saved.name);
        assertEquals("本科", saved.education);
        assertEquals("北京市西城区金融街1号", saved.homeAddress);
        // A saved form leaves the account in the CREATING status on the server.
        assertEquals(UserStatus.CREATING, UserStatus.fromCode(saved.userStatus));
    }

    @Test
    public void theProfileFormRefusesWhatIsMissingOrWrong() throws Exception {
        UserInfo account = login(newPhone()).info;
        UserRegisterDetailFrag.start(RuntimeEnvironment.getApplication(), account);
        Activity form = open(started());
        // Each step optionally types a value, presses register and expects the toast in its third
        // column, where null means no toast. The first step types nothing and expects the
        // missing-name message. Later steps each fix the field the previous message named.
        Object[][] steps = {
                {0, null, "请输入姓名"},
                {R.id.register_user_name, "王芳", "请输入身份证号码"},
                {R.id.register_id_edit, "110105194912310021", "请输入正确的身份证号码"},
                {R.id.register_id_edit, VALID_ID, "请输入银行卡号"},
                {R.id.register_plate_number_edit, "62220212", "请输入正确的银行卡号"},
                {R.id.register_plate_number_edit, "6222021234567890", "请输入开户支行名称"},
                {R.id.register_user_bank_branch, "北京西城支行", null},
                {R.id.register_user_alipay_account, "北京市西城区金融街2号", "请输入您的家庭住址"},
                {R.id.register_user_address, "北京市西城区金融街1号", null}};
        for (Object[] step : steps) {
            if (step[1] != null) {
                type(form, (Integer) step[0], (String) step[1]);
            }
            // Without this reset, a step expecting no toast would see the previous step's message.
            ShadowToast.reset();
            form.findViewById(R.id.register_button).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Nothing opened and the server name is still empty, so no step saved the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", profile(account.uid).name);
    }

    /** Picks the slot's photo from the gallery through the photo panel; waits for its upload. */
    private static void pick(Activity page, int slot, File photo) throws Exception {
        // Tapping a photo slot shows the panel, and its start button launches the gallery.
        page.findViewById(slot).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.region_panel_outer).getVisibility());
        page.findViewById(R.id.region_panel_start_choosing).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // startActivityForResult also queues the intent among started activities; this drains it
        // so the page's next started activity is the real next page.
        shadowOf(page).getNextStartedActivity();
        // The result is answered the way a gallery answers, with the photo file's URI as data.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The test waits for the upload dialog to close; the slot must then show the picked image.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) page.findViewById(slot)).getDrawable());
    }

    @Test
    public void enrolmentTakesThreePhotosThenTheSignedContractGoesToTheAudit() throws Exception {
        UserInfo account = login(newPhone()).info;
        account.name = "王芳";
        account.cardNo = VALID_ID;
        account.bankCardNo = "6222021234567890";
        call(cb -> DataApi.updateUserInfo(account, cb));
        Application app = RuntimeEnvironment.getApplication();
        // A 64 by 48 JPEG in the files directory serves as the photo for all three slots.
        File photo = new File(app.getFilesDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserEnrollFrag.launch(app, account);
        Activity enrol = open(started());

        // With no photos, the next button asks for the ID card front. With both ID sides it asks
        // for the bank card, and with all three it opens the contract.
        enrol.findViewById(R.id.enroll_nextbtn).performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        pick(enrol, R.id.enroll_info_frontpic, photo);
        pick(enrol, R.id.enroll_info_backpic, photo);
        enrol.findViewById(R.id.enroll_nextbtn).performClick();
        assertEquals("请上传工行卡正面", ShadowToast.getTextOfLatestToast());
        pick(enrol, R.id.enroll_car_pic, photo);
        enrol.findViewById(R.id.enroll_nextbtn).performClick();
        Activity contract = open(shadowOf(enrol).getNextStartedActivity());
        assertTrue(page(contract) instanceof UserEnrollContractFrag);
        assertEquals("file:///android_asset/contract.html", shadowOf((WebView) contract.findViewById(R.id.webview)).getLastLoadedUrl());
        contract.getAssets().open("contract.html").close();

        // Signing before the agree box is checked is refused. After agreeing, a double press must
        // still lead to one audit page with the dialog closed.
        contract.findViewById(R.id.enroll_signbtn).performClick();
        assertEquals("请先同意签订《保险代理合同》", ShadowToast.getTextOfLatestToast());
        contract.findViewById(R.id.agree_checkbutton).performClick();
        contract.findViewById(R.id.enroll_signbtn).performClick();
        contract.findViewById(R.id.enroll_signbtn).performClick();
        await(() -> shadowOf(contract).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity audit = open(shadowOf(contract).getNextStartedActivity());
        assertEquals("审核中", text(audit, R.id.status_text));
        assertTrue(enrol.isFinishing());
        // Signing finishes both the enrolment page and the contract page.
        assertTrue(contract.isFinishing());
        UserInfo sent = profile(account.uid);
        // Each of the three photo fields on the server holds an http URL, so all three uploads
        // reached it.
        for (String url : new String[] {sent.idCardFacade, sent.idCardBack, sent.bankCardFacade}) {
            assertTrue(url, url.startsWith("http://"));
        }
    }

    /** A photo whose file cannot be found (an unknown provider, a download's non-numeric id) gives no bitmap. */
    @Test
    public void aPickedPhotoWithNoReadableFileGivesNoBitmap() {
        Application app = RuntimeEnvironment.getApplication();
        // With invalid data disallowed, Robolectric decoding yields null instead of a placeholder
        // bitmap, so a null result means no file was read.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(PhotoUtils.loadBitmap(app, Uri.parse("content://com.example.photos/photo/1")));
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        // PackageManager now lists a documents provider with the downloads authority, so the built
        // URI is taken as a document URI of that provider.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        // The document id "msf:12" is not numeric, and the result must still be null.
        assertNull(PhotoUtils.loadBitmap(app, DocumentsContract.buildDocumentUri(downloads, "msf:12")));
    }

    @Test
    public void theAuditResultShowsEachStatusAndOnlyAnApprovedAgentGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each case gives a status, its label, its text colour and its description. The
        // UNDERWRITING description is expected with its spaces removed.
        Object[][] cases = {
                {UserStatus.UNDERWRITING, "审核中", R.color.green, app.getString(R.string.audit_result_und_description).replace(" ", "")},
                {UserStatus.UNDERWRITING_FAIL, "审核未通过", R.color.red, app.getString(R.string.audit_result_und_fail_description)},
                {UserStatus.DISABLED, "账号已停用", R.color.orange, app.getString(R.string.audit_result_disabled_description)},
                {UserStatus.NORMAL, "审核通过", R.color.blue, app.getString(R.string.audit_result_normal_description)}};
        // audit is declared outside the loop so the last page opened, the NORMAL case, is the one
        // clicked afterwards.
        Activity audit = null;
        for (Object[] c : cases) {
            UserInfo info = new UserInfo();
            info.userStatusType = (UserStatus) c[0];
            UserAuditResultFrag.launch(app, info);
            audit = open(started());
            TextView status = audit.findViewById(R.id.status_text);
            assertEquals(c[1], status.getText().toString());
            assertEquals(app.getResources().getColor((Integer) c[2]), status.getCurrentTextColor());
            assertEquals(c[3], text(audit, R.id.description_text));
            // The action button is visible for NORMAL and hidden for every other status.
            assertEquals(c[0] == UserStatus.NORMAL, audit.findViewById(R.id.action_btn).getVisibility() == View.VISIBLE);
        }
        audit.findViewById(R.id.action_btn).performClick();

        // From an approved result, the button opens the tabs and finishes the audit page.
        assertEquals(TabAct.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(audit.isFinishing());
    }
}
