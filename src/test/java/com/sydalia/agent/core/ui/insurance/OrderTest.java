/*
 * Robolectric tests that drive the app's insurance order pages against the server held by
 * ServerTest. Private helpers build server state through ApiRequests in a fixed order: quote()
 * stores the user, car and quote in fields, order() submits a partner order from them, and
 * underwrittenOrder() adds the SMS code and underwriting so the order awaits payment. UI helpers
 * open each page from the intent its predecessor started, fill and submit the order form, and wait
 * on the latest dialog or toast. Each test starts with the default time zone shifted so the local
 * clock reads 10:30, and ends by restoring the zone and the PayTask paid flag.
 */
package com.sydalia.agent.core.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;
import com.sydalia.agent.core.ui.insurance.frag.InsuranceDetailFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderCreateFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderDetailFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderListFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderUploadFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsurancePayInfoFrag;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import common.widget.ptr.material.SwipeRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import pay.sdk.PayTask;

/** Orders: the form, underwriting, the pay hand-off, the order list, an order's detail, the supplement. */
public class OrderTest extends ServerTest {

    /**
     * One number serves as the insured's phone, the receiver's phone and the phone whose SMS code
     * is read back from the server, so the code entered always matches the phone the order sent.
     */
    private static final String PHONE = "13700001234";

    /**
     * Read when JUnit builds the test instance, before morning() runs, so it holds the zone in
     * force before clockAt changes it and restore() can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by quote(); order(), served() and form() read these three fields, so quote() has to run
     * first in any test that uses them.
     */
    private UserInfo user;
    private Vehicle car;
    private CoverageItem quote;

    /** Sets the device's clock to half past the hour given, through its time zone. */
    private static void clockAt(int hour) {
        // Milliseconds in a day. The offset is the gap between the wanted local time of day, the
        // hour plus 30 minutes, and the current UTC time of day, taken modulo a day so it lies
        // between 0 and 24 hours.
        long day = 86400000L;
        long offset = Math.floorMod(hour * 3600000L + 1800000L - System.currentTimeMillis() % day, day);
        // Gaps above 12 hours are shifted down by a day, which keeps the offset between -12 and
        // +12 hours and within int range. Example: at 20:00 UTC with hour 10, 10.5 h minus 20 h is
        // -9.5 h, floorMod gives 14.5 h, which becomes -9.5 h, so local time reads 10:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "device"));
    }

    @Before
    public void morning() {
        // Half past ten keeps every form submitted by the other tests well before the 17:00 cutoff
        // for next-day cover that the field-check test asserts.
        clockAt(10);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // A test that sets the paid flag would otherwise leave payments succeeding in the tests
        // that run after it.
        PayTask.setPaidForTest(false);
    }

    /** An agent, a car and the insurer's quote of the car's plan. */
    private void quote(String companyCode) throws Exception {
        user = approvedUser();
        car = quotableCar(user);
        // Each request feeds the next: the plan is priced across insurers, and the group's seqNo
        // then fetches this insurer's quote; the 4 is passed as it stands.
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, companyCode, cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));
        quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, companyCode, cb));
    }

    /** The partner order of the quote's plan with the insurer, as the app's form sends it; returns its id. */
    private long order(String companyCode) throws Exception {
        // Owner and insured are the same person here, and the receiver data match what fill()
        // types, so orders made this way carry the same data as ones sent from the UI.
        PartnerOrderForm form = new PartnerOrderForm();
        form.uid = user.uid;
        form.vehicleId = car.vehicleId;
        form.seqNo = quote.seqNo;
        form.companyCode = companyCode;
        form.name = form.insuredIndividual = "李明";
        form.cardNo = form.insuredCardNo = VALID_ID;
        form.insuredPhone = PHONE;
        form.receiptAddress = new AddressInfo();
        form.receiptAddress.name = "王芳";
        form.receiptAddress.phone = PHONE;
        form.receiptAddress.region = "北京市西城区";
        form.receiptAddress.detail = "金融大街1号";
        // The response is cast to OrderData and only its orderId is kept.
        return ((OrderData) call(cb -> ApiRequests.submitPartnerOrder(form, cb))).orderId;
    }

    /** An order of a new quote, underwritten as the code dialog does it: waiting for payment. */
    private long underwrittenOrder(String companyCode) throws Exception {
        quote(companyCode);
        long orderId = order(companyCode);
        // The code must be requested first: submitUnderwriting reads it back from the server by
        // phone, and nothing has been sent to that phone before this call.
        call(cb -> ApiRequests.getInsuranceVerifyCode("李明", PHONE, VALID_ID, "北京", companyCode, orderId, cb));
        call(cb -> ApiRequests.submitUnderwriting(orderId, quote.seqNo, companyCode, server.smsCode(PHONE), cb));
        return orderId;
    }

    /** The order as the server has it now. */
    private Order served(long orderId) throws Exception {
        OrderData detail = call(cb -> ApiRequests.getInsuranceOrderDetail(user.uid, orderId, cb));
        // The detail response carries a list of orders; the first entry is taken as this order.
        return detail.orders.get(0);
    }

    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started page
        // is opened only once and a second call returns the page started after it.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The activity last started from the app's Context. */
    private static Activity opened() throws Exception {
        // Used for pages started through the application Context rather than an activity, such as
        // SimpleFragAct.start and InsuranceOrderDetailFrag's start methods in these tests.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Sets the text directly rather than typing it key by key.
     */
    private static void type(Activity act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        // Idling the main looper after the click runs whatever the click posted, so the next line
        // sees its results, such as a started activity or a toast.
        idle();
    }

    private static Dialog dialog() {
        // The most recent dialog Robolectric saw, which may already be dismissed; callers check
        // isShowing and, where none may exist yet, null.
        return ShadowDialog.getLatestDialog();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network info makes the app see a network; null leaves no active
        // network, which the retry test uses to make a step fail.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The order form of the quote, as the quote page's "buy" opens it. */
    private Activity form() throws Exception {
        // The detail page's start carries only a title and the fragment class, and the quote goes
        // to QuoteCache.currentQuote beforehand; the page's buy button then starts the form,
        // opened here with next().
        QuoteCache.currentQuote = quote;
        SimpleFragAct.start(RuntimeEnvironment.getApplication(),
                new FragmentArgs(quote.mainProduct.shortName, InsuranceDetailFrag.class));
        Activity detail = opened();
        click(detail, R.id.buy_now);
        return next(detail);
    }

    /** A photo taken from the gallery into the slot clicked; it is uploaded at once. */
    private static void photo(Activity act, View slot) throws Exception {
        // Clicking the slot shows a chooser panel; its start-choosing button launches the gallery
        // pick.
        slot.performClick();
        click(act, R.id.region_panel_start_choosing);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // Robolectric records a start for result in both of its queues; draining the plain queue
        // here keeps the pick from being returned by a later next().
        shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 by 30 ARGB bitmap is compressed to PNG in a temp file, and that file's URI comes
        // back as the pick's result.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload shows a dialog; waiting until the latest dialog is hidden means the upload
        // has ended before the caller goes on.
        await(() -> !dialog().isShowing());
    }

    private static void pickRegion(Activity form) {
        // Positions 0, 0 and 1 in the province, city and district lists pick the region whose text
        // and code the first test asserts.
        click(form, R.id.region);
        ((ListView) form.findViewById(R.id.city_list_province)).performItemClick(null, 0, 0);
        ((ListView) form.findViewById(R.id.city_list_city)).performItemClick(null, 0, 0);
        ((ListView) form.findViewById(R.id.city_list_district)).performItemClick(null, 1, 0);
        click(form, R.id.city_list_done);
    }

    /** Fills what the form does not prefill: the owner's ID, the insured's phone, photos, the receiver. */
    private static void fill(Activity form, String ownerId) throws Exception {
        type(form, R.id.cardNo, ownerId);
        type(form, R.id.insuredPhone2, PHONE);
        // Front and back ID photos go into separate slots; the form refuses to submit until both
        // are uploaded, as the field-check test shows.
        photo(form, form.findViewById(R.id.identity_right_banner));
        photo(form, form.findViewById(R.id.identity_back_banner));
        type(form, R.id.recipients_name, "王芳");
        type(form, R.id.phone, PHONE);
        pickRegion(form);
        type(form, R.id.detail, "金融大街1号");
    }

    /** Submits the form; returns the underwriting page after its connect step. */
    private static Activity submit(Activity form) throws Exception {
        click(form, R.id.bottombar_buy);
        // The buy button starts the underwriting page, opened here from the form's started intent.
        Activity create = next(form);
        assertTrue(page(create) instanceof InsuranceOrderCreateFrag);
        // idleFor moves the main looper's clock two seconds ahead so the page's delayed first step
        // runs; without it the page would still be waiting, which the closed-page test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return create;
    }

    /** Waits for the insurer's code dialog to show the code entry; returns it. */
    private static Dialog codeDialog() throws Exception {
        // The dialog can be showing before its result layout is visible, so the wait is on that
        // layout and not only on a showing dialog.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.layout_result) != null
                && dialog().findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        return dialog();
    }

    private static void enterCode(Dialog code, String value) {
        ((TextView) code.findViewById(R.id.code)).setText(value);
        code.findViewById(R.id.do_commit).performClick();
        idle();
    }

    /** Waits for the pay-channel chooser of the hand-off; returns it. */
    private static Dialog payChooser() throws Exception {
        // The pay chooser is recognised by its pay_wx view, which the other dialogs of these pages
        // lack.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.pay_wx) != null);
        return dialog();
    }

    /** Taps the form's submit, which refuses with the toast. */
    private static void refused(Activity form, String toast) {
        click(form, R.id.bottombar_buy);
        // The toast's text pins which check refused, and the empty start queue shows the form
        // stayed open.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static boolean succeeded(Activity create, int step) {
        View view = create.findViewById(step);
        // A step counts as done only when its icon is visible, enabled and selected at once.
        return view.findViewById(R.id.icon_step).getVisibility() == View.VISIBLE && view.findViewById(R.id.icon_step).isEnabled()
                && view.findViewById(R.id.icon_step).isSelected();
    }

    @Test
    public void theQuotesBuyOpensTheFormWhichGoesOnToUnderwriting() throws Exception {
        quote("pa");
        Activity form = form();

        assertTrue(page(form) instanceof InsurancePayInfoFrag);
        // Licence, owner name, cover summary and premium come prefilled from the car, agent and
        // quote.
        assertEquals(car.licenseNo, text(form, R.id.licenseNo));
        assertEquals("李明", text(form, R.id.name));
        // The summary counts the quote's selected commercial items, so 5 selected items give
        // 商业险(5种),交强险+车船税.
        assertEquals("商业险(" + quote.getSelectedListItems().size() + "种),交强险+车船税", text(form, R.id.insurance));
        assertEquals(String.format("￥%.2f", quote.premium), text(form, R.id.price));
        // Cover starts at zero o'clock and the commercial cover ends at twenty-four o'clock, as
        // the text endings show.
        assertTrue(text(form, R.id.startDate).endsWith("零时"));
        assertTrue(text(form, R.id.business_endDate).endsWith("二十四时"));
        click(form, R.id.insurance);
        // Clicking the summary opens a popup listing each fee; rows are built through the adapter
        // so they can be read without a layout pass.
        PopupWindow fees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) fees.getContentView().findViewById(R.id.listview);
        double sum = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Each row's price keeps only digits and dots, so ￥1,200.50 parses as 1200.50; the
            // 0.02 tolerance allows for each row being rounded to cents.
            sum += Double.parseDouble(text(row, R.id.right_check).replaceAll("[^0-9.]", ""));
        }
        assertEquals(quote.premium, sum, 0.02);
        fees.dismiss();

        fill(form, VALID_ID);
        assertEquals("北京北京市西城区", text(form, R.id.region));
        Activity create = submit(form);

        // The underwriting page receives the filled form as its orderInfo argument; the photo
        // fields hold the URLs the uploads returned.
        PartnerOrderForm sent = (PartnerOrderForm) page(create).getArguments().getSerializable("orderInfo");
        assertEquals(VALID_ID, sent.cardNo);
        assertEquals("李明", sent.insuredIndividual);
        assertEquals(PHONE, sent.insuredPhone);
        assertTrue(sent.idCardFacade.startsWith("http://") && sent.idCardBack.startsWith("http://"));
        // The code follows from the district picked, and the region text keeps the province at its
        // start and the district at its end.
        assertEquals("110102", sent.receiptAddress.code);
        assertTrue(sent.receiptAddress.region.startsWith("北京") && sent.receiptAddress.region.endsWith("西城区"));
        assertEquals("金融大街1号", sent.receiptAddress.detail);
    }

    @Test
    public void theFormChecksItsFieldsAndTakesNextDayCoverOnlyBeforeFive() throws Exception {
        quote("rb");
        Activity form = form();
        // The checks run in a fixed order: each refusal below is passed only by fixing the field
        // it names, so each assert also proves that order.
        type(form, R.id.name, "");
        refused(form, "请输入车主姓名");
        type(form, R.id.name, "李明");
        // An ID number the form's validator rejects.
        type(form, R.id.cardNo, "110105194912310021");
        refused(form, "请输入正确的身份证号码");
        type(form, R.id.cardNo, VALID_ID);
        // Ticking insuredCheck brings in separate insured fields, which then have to be filled as
        // well.
        click(form, R.id.insuredCheck);
        refused(form, "请输入被保人姓名");
        type(form, R.id.insuredname, "王刚");
        type(form, R.id.insuredCardNo, VALID_ID);
        type(form, R.id.insuredPhone, "1370000");
        refused(form, "请输入正确的手机号码");
        type(form, R.id.insuredPhone, PHONE);
        refused(form, "请上传被保人身份证正面照");
        photo(form, form.findViewById(R.id.identity_right_banner));
        refused(form, "请上传被保人身份证反面照");
        photo(form, form.findViewById(R.id.identity_back_banner));
        refused(form, "请填写收件人姓名");
        type(form, R.id.recipients_name, "王芳");
        refused(form, "请输入手机号码");
        type(form, R.id.phone, PHONE);
        refused(form, "请填写收件人所在地区");
        pickRegion(form);
        refused(form, "请填写收件人详细地址");
        type(form, R.id.detail, "金融大街1号");

        // With every field valid, only the clock decides: at 17:30 next-day cover is refused, at
        // 16:30 the same form goes through.
        clockAt(17);
        refused(form, "次日起保的车险订单必需在17:00前下单并完成付款");
        clockAt(16);
        Activity create = submit(form);
        // The order sent names the separate insured, not the owner.
        assertEquals("王刚", ((PartnerOrderForm) page(create).getArguments().getSerializable("orderInfo")).insuredIndividual);
    }

    @Test
    public void underwritingSendsTheInsurersCodeThenHandsTheOrderToPayment() throws Exception {
        quote("pa");
        Activity form = form();
        fill(form, VALID_ID);
        Activity create = submit(form);

        Dialog code = codeDialog();
        // Both the connect and check steps are done by the time the dialog asks for the code.
        assertTrue(succeeded(create, R.id.view_connect_step));
        assertTrue(succeeded(create, R.id.view_check_step));
        // The insurer's code goes to the insured's phone given with the order.
        assertTrue(text(code.getWindow().getDecorView(), R.id.result_txt).endsWith("验证码到手机" + PHONE));
        // Entering the server's current code for the phone passes underwriting.
        enterCode(code, server.smsCode(PHONE));

        Dialog chooser = payChooser();
        assertEquals("核保通过，正在跳转支付页面", text(create.findViewById(R.id.view_result_step), R.id.txt_status));
        assertTrue(text(chooser.getWindow().getDecorView(), R.id.message_text).contains(car.licenseNo));
        // Cancelling the chooser leaves the order unpaid; leaving the page then opens the order's
        // detail and closes both the underwriting page and the form.
        chooser.findViewById(R.id.btn_cancel).performClick();
        click(create, R.id.title_left_button);
        Activity detail = next(create);
        assertTrue(create.isFinishing() && form.isFinishing());
        assertEquals("待支付", text(detail, R.id.order_status));
        // The server agrees: status 2 is the unpaid state the detail shows as 待支付.
        assertEquals(2, served(((InsuranceOrderDetailFrag) page(detail)).order.orderId).orderStatus);
    }

    @Test
    public void aPageClosedBeforeItsFirstStepStartsNone() throws Exception {
        quote("pa");
        Activity form = form();
        fill(form, VALID_ID);
        click(form, R.id.bottombar_buy);
        // The page is built by hand from the started intent so it can be paused, stopped and
        // destroyed before the two-second delay ends.
        ActivityController<SimpleFragAct> create = Robolectric.buildActivity(SimpleFragAct.class,
                shadowOf(form).getNextStartedActivity()).setup();
        View connect = create.get().findViewById(R.id.view_connect_step);
        create.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Idling past the delay after destruction must not start the connect step, so its status
        // view is never selected.
        assertFalse(connect.findViewById(R.id.txt_status).isSelected());
    }

    @Test
    public void aFailedStepIsRetriedFromWhereItStopped() throws Exception {
        quote("rb");
        Activity form = form();
        fill(form, VALID_ID);
        click(form, R.id.bottombar_buy);
        Activity create = next(form);
        // Going offline before the delayed steps run makes the next request fail with the
        // no-network toast.
        setOnline(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // After a failure the progress panel stays visible and the check step is not marked done.
        assertEquals(View.VISIBLE, create.findViewById(R.id.panel_progress).getVisibility());
        assertFalse(succeeded(create, R.id.view_check_step));
        setOnline(true);
        // The server is given a prepared partner order answer before the retry; the retry resumes
        // where it stopped, marks the check step done and stops again with the panel visible.
        server.answerNext("insurance/partnerOrder.json", null);
        click(create, R.id.btn_retry);
        await(() -> create.findViewById(R.id.panel_progress).getVisibility() == View.VISIBLE);
        assertTrue(succeeded(create, R.id.view_check_step));

        // A second prepared answer, for the company quote, lets the next retry reach the pay
        // chooser, and the progress panel is hidden.
        server.answerNext("price/company.json", null);
        click(create, R.id.btn_retry);
        payChooser();
        assertEquals(View.GONE, create.findViewById(R.id.panel_progress).getVisibility());
        // Asking for the same quote directly now fails, which shows the retry ran the quote check
        // again rather than skipping it.
        Recorder check = new Recorder();
        ApiRequests.queryCompany(user.uid, car.vehicleId, quote.seqNo, "rb", check);
        check.await();
        assertTrue("the retry checked the quote again", check.events.contains("failure"));
    }

    @Test
    public void aRefusedUnderwritingIsShownAndTheOrderRetriedFromTheFormIsLeftUnpaid() throws Exception {
        quote("rb");
        Activity form = form();
        fill(form, VALID_ID);
        // An insured whom the insurer refuses, with the reason given in the toast.
        click(form, R.id.insuredCheck);
        type(form, R.id.insuredname, "李小明");
        type(form, R.id.insuredCardNo, "110105201501010017");
        type(form, R.id.insuredPhone, PHONE);
        Activity refused = submit(form);

        // A refused underwriting shows its reason as a toast, closes the dialog and marks the
        // result step as needing manual review.
        await(() -> "核保未通过：被保险人未满18周岁".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !dialog().isShowing());
        assertTrue(text(refused.findViewById(R.id.view_result_step), R.id.txt_status).startsWith("需要人工核保"));
        // Going back from the refused page closes only that page; the form stays open to be
        // changed.
        click(refused, R.id.title_left_button);
        assertTrue(refused.isFinishing());
        assertFalse(form.isFinishing());
        // Unticking insuredCheck makes the owner the insured again, so the resubmitted order
        // passes underwriting.
        click(form, R.id.insuredCheck);
        Activity create = submit(form);
        // With PayTask's paid flag false, confirming payment ends unpaid; the toast says so and
        // both pages close.
        payChooser().findViewById(R.id.btn_sure).performClick();
        await(() -> "支付未完成，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing() && form.isFinishing());
    }

    @Test
    public void aWrongCodeLeavesTheOrderToManualReview() throws Exception {
        quote("yg");
        Activity form = form();
        fill(form, VALID_ID);
        Activity create = submit(form);
        String right = server.smsCode(PHONE);

        // The wrong code is 000000 unless that is the right one, in which case 111111 is used, so
        // it always differs.
        enterCode(codeDialog(), "000000".equals(right) ? "111111" : "000000");
        await(() -> !dialog().isShowing());

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(text(create.findViewById(R.id.view_result_step), R.id.txt_status).startsWith("需要人工核保"));
        // Tapping the result panel opens the detail of this order, matched by the quote's seqNo
        // and left at status 0.
        click(create, R.id.panel_result);
        Activity detail = next(create);
        await(() -> ((InsuranceOrderDetailFrag) page(detail)).order != null);
        assertEquals(quote.seqNo, ((InsuranceOrderDetailFrag) page(detail)).order.seqNo);
        assertEquals(0, ((InsuranceOrderDetailFrag) page(detail)).order.orderStatus);
    }

    @Test
    public void anUnpaidOrderStaysWaitingAndAPaidOneOpensInsured() throws Exception {
        long orderId = underwrittenOrder("pa");
        InsuranceOrderDetailFrag.startWithId(RuntimeEnvironment.getApplication(), orderId);
        Activity detail = opened();
        // The detail page loads the order by id, so the test waits for the status text rather than
        // reading it at once.
        await(() -> "待支付".equals(text(detail, R.id.order_status)));

        click(detail, R.id.order_pay_num);
        // PayTask still reports unpaid, so confirming shows the unpaid toast, keeps the detail
        // open and leaves the server status at 2.
        payChooser().findViewById(R.id.btn_sure).performClick();
        await(() -> "支付未完成，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals(2, served(orderId).orderStatus);

        // From here PayTask reports the payment as made.
        PayTask.setPaidForTest(true);
        click(detail, R.id.order_pay_num);
        Dialog chooser = payChooser();
        chooser.findViewById(R.id.pay_alipay).performClick();
        chooser.findViewById(R.id.btn_sure).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The server marks the order paid after the detail has started the next page but before
        // that page is opened, so the page finds the order paid when it loads.
        server.payOrder(orderId);
        Activity paid = next(detail);
        await(() -> "投保成功".equals(text(paid, R.id.order_status)));
        assertTrue(detail.isFinishing());
        // The server's policy numbers are C and V followed by the order id, so order 42 shows C42
        // and V42.
        assertEquals("C" + orderId, text(paid, R.id.order_policy_syx_num));
        assertEquals("V" + orderId, text(paid, R.id.order_policy_jqx_num));
        // The two bottom buttons open web pages at the served order's policy and claim URLs; the
        // paid page stays open between the taps.
        click(paid, R.id.btn_left);
        Activity notice = next(paid);
        assertTrue(page(notice) instanceof WebViewFrag);
        assertEquals(served(orderId).policyUrl, page(notice).getArguments().getString("URL"));
        assertFalse(notice.isFinishing());
        click(paid, R.id.btn_right);
        assertEquals(served(orderId).claimUrl, page(next(paid)).getArguments().getString("URL"));
    }

    /**
     * Pulls the list down as a finger does. The spinner then settles in an animation that ends
     * only when the screen draws it, which Robolectric does not; its end calls the listener.
     */
    private static void pull(SwipeRefreshLayout list) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y 10, moves in steps of 100 from 60 to 1160 with each event
        // stamped y milliseconds later, then lifts at 1200, far enough for the layout to start
        // refreshing.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(list.isRefreshing());
        // The listener is read from the support library's private mListener field; if that field
        // is renamed, getDeclaredField throws and the test fails here.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    private static String row(ListView list, int position, int id) {
        // A fresh row view is built from the adapter each time, so it shows the adapter's current
        // data without a layout pass.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void theOrderListComesFromTheUserCentreAndALoginAndReloads() throws Exception {
        long orderId = underwrittenOrder("pa");
        // Logging out first makes the user tab's order entry go through login before the list
        // opens.
        DataApi.logout();
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        click(tabs, R.id.tab_user);
        click(tabs, R.id.user_order_region);
        Activity login = next(tabs);
        type(login, R.id.phone_number, user.phone);
        click(login, R.id.get_code_button);
        // The wait needs both a code stored on the server for the phone and the sent toast, since
        // the request finishes asynchronously.
        await(() -> server.smsCode(user.phone) != null && "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.verify_code, server.smsCode(user.phone));
        click(login, R.id.login_button);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity list = next(login);

        assertTrue(page(list) instanceof InsuranceOrderListFrag);
        ListView rows = ((SwipeRefreshListView) list.findViewById(R.id.listview)).getListView();
        // The list loads asynchronously; the one underwritten order appears with the unpaid label.
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals(car.licenseNo, row(rows, 0, R.id.ui_listitem_bill_plate));
        assertEquals("待支付", row(rows, 0, R.id.ui_listitem_bill_action));
        server.payOrder(orderId);
        // After payment on the server, a pull to refresh reloads the row, now labelled 已生效.
        pull((SwipeRefreshLayout) list.findViewById(R.id.listview));
        await(() -> "已生效".equals(row(rows, 0, R.id.ui_listitem_bill_action)));

        // A second order followed by the buySuccess broadcast makes the open list reload without a
        // pull.
        order("rb");
        list.sendBroadcast(new Intent("com.sydalia.intent.action.order.buySuccess"));
        await(() -> rows.getAdapter().getCount() == 2);

        // Position 1 holds the earlier, paid order, so the new order is listed first.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Activity detail = next(list);
        assertEquals(orderId, ((InsuranceOrderDetailFrag) page(detail)).order.orderId);
        assertEquals("投保成功", text(detail, R.id.order_status));
    }

    @Test
    public void theDetailShowsEachStatusAndAnOrderWithoutPlanName() throws Exception {
        Order order = served(underwrittenOrder("pa"));
        // Each status is paired with the string the detail shows for it; 0 and 2 share the
        // waiting-for-payment text.
        int[] statuses = {0, 2, 3, 4, 5, 6, 7, 9};
        int[] texts = {R.string.order_status_waitpay, R.string.order_status_waitpay, R.string.order_status_succ,
                R.string.order_status_fail, R.string.order_status_buysuccess, R.string.order_status_onpay,
                R.string.order_status_supply, R.string.order_status_oncheck};
        for (int i = 0; i < statuses.length; i++) {
            order.orderStatus = statuses[i];
            // The order object is passed whole, and the detail shows the status set here.
            InsuranceOrderDetailFrag.startWithOrder(RuntimeEnvironment.getApplication(), order);
            Activity detail = opened();
            assertEquals(RuntimeEnvironment.getApplication().getString(texts[i]), text(detail, R.id.order_status));
            // Only status 7 shows the title button, statuses up to 2 show the phone row, only
            // status 5 shows the bottom bar, and the rl_jqx_begin_time row shows for every status.
            assertEquals(statuses[i] == 7, detail.findViewById(R.id.title_right_button).getVisibility() == View.VISIBLE);
            assertEquals(statuses[i] <= 2, detail.findViewById(R.id.layout_phone).getVisibility() == View.VISIBLE);
            assertEquals(statuses[i] == 5, detail.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_jqx_begin_time).getVisibility());
        }
        // Without an insurance summary the rl_syx_begin_time row is hidden, and the car line still
        // begins with the licence number before a space.
        order.insuranceSummary = null;
        InsuranceOrderDetailFrag.startWithOrder(RuntimeEnvironment.getApplication(), order);
        Activity detail = opened();
        assertEquals(View.GONE, detail.findViewById(R.id.rl_syx_begin_time).getVisibility());
        assertEquals(order.licenseNo, text(detail, R.id.car_chexing).split(" ")[0]);
    }

    @Test
    public void supplementPhotosAreUploadedAndTheOrderIsIssued() throws Exception {
        long orderId = underwrittenOrder("tpy");
        server.payOrder(orderId);
        InsuranceOrderDetailFrag.startWithId(RuntimeEnvironment.getApplication(), orderId);
        Activity detail = opened();
        // Once paid with the tpy insurer, the order comes back needing supplementary material, and
        // the page shows the server's supplement message.
        await(() -> "补充资料".equals(text(detail, R.id.order_status)));
        assertEquals(served(orderId).supplement, text(detail, R.id.supplement_message));

        // The title button opens the upload page; uploading before any photo is added is refused
        // with a toast.
        click(detail, R.id.title_right_button);
        Activity upload = next(detail);
        assertTrue(page(upload) instanceof InsuranceOrderUploadFrag);
        click(upload, R.id.upload);
        assertEquals("亲，您还未上传资料呢!", ShadowToast.getTextOfLatestToast());
        GridView grid = upload.findViewById(R.id.photoGroup);
        // The photo goes into the grid's first cell, after which the grid counts two entries.
        photo(upload, grid.getChildAt(0).findViewById(R.id.ui_grid_image));
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        click(upload, R.id.upload);

        // A successful upload closes the upload and detail pages and opens the order again, now
        // issued and at status 5 on the server.
        await(() -> "资料上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(upload.isFinishing() && detail.isFinishing());
        Activity issued = next(upload);
        await(() -> "投保成功".equals(text(issued, R.id.order_status)));
        assertEquals(5, served(orderId).orderStatus);
    }
}
