/*
 * Checks the commission screens: a summary list by month and, for one month, the list of policies
 * behind it. The first test buys a policy through ApiRequests, each call taking the previous one's
 * result: plan, price group, company quote, partner order, verify code, underwriting, prepay, then
 * payment on the test server. A commission therefore exists before the summary opens. The other
 * tests cover the row adapter's view recycling and the offline retry on the summary page.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.user.adapter.RecordAdapter;
import com.sydalia.agent.core.ui.user.frag.CommissionDetailFrag;
import com.sydalia.agent.core.ui.user.frag.CommissionSummaryFrag;

import common.widget.ptr.material.SwipeRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The agent's commission by month, and one month's policies. */
public class CommissionTest extends ServerTest {

    /**
     * One number serves as the insured phone, the receipt phone and the phone whose SMS code is
     * read back from the server.
     */
    private static final String PHONE = "13700001234";

    /**
     * Unwraps the ListView inside the SwipeRefreshListView with this id on the page.
     */
    private static ListView rows(Activity page, int id) {
        return ((SwipeRefreshListView) page.findViewById(id)).getListView();
    }

    /**
     * Starts the summary through its static start method and runs the intent the application
     * recorded.
     */
    private static Activity summary() throws Exception {
        CommissionSummaryFrag.start(RuntimeEnvironment.getApplication());
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * After the paid order, the summary shows one row for the current month with a positive total,
     * and its loading bar is gone. Tapping that row opens CommissionDetailFrag with one policy,
     * showing the car's plate and the quote's premium. An offline pull on the detail list then
     * leaves it not refreshing.
     */
    @Test
    public void theCommissionOfAnIssuedPolicyShowsByMonthAndInTheMonthsDetail() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, "rb", cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));
        // The quote request takes the price group's seqNo, and the order form below takes the
        // quote's seqNo.
        CoverageItem quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, "rb", cb));
        PartnerOrderForm form = new PartnerOrderForm();
        form.uid = user.uid;
        form.vehicleId = car.vehicleId;
        form.seqNo = quote.seqNo;
        form.companyCode = "rb";
        form.name = form.insuredIndividual = "李明";
        form.cardNo = form.insuredCardNo = VALID_ID;
        form.insuredPhone = PHONE;
        form.receiptAddress = new AddressInfo();
        form.receiptAddress.name = "李明";
        form.receiptAddress.phone = PHONE;
        form.receiptAddress.code = "110102";
        form.receiptAddress.region = "北京市西城区";
        form.receiptAddress.detail = "金融大街1号";
        // The order id from submitPartnerOrder is used by every later call.
        long orderId = ((OrderData) call(cb -> ApiRequests.submitPartnerOrder(form, cb))).orderId;
        call(cb -> ApiRequests.getInsuranceVerifyCode("李明", PHONE, VALID_ID, "北京", "rb", orderId, cb));
        // Underwriting takes the code that the server sent to PHONE after the verify-code request
        // above.
        call(cb -> ApiRequests.submitUnderwriting(orderId, quote.seqNo, "rb", server.smsCode(PHONE), cb));
        call(cb -> ApiRequests.prepay(1, orderId, cb));
        server.payOrder(orderId);

        Activity months = summary();
        ListView monthRows = rows(months, R.id.list_commission_summary);
        // Counts the rows laid out as children, so the wait also covers the list being drawn.
        await(() -> monthRows.getChildCount() == 1);
        View month = monthRows.getChildAt(0);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date()),
                text(month, R.id.monthly_detail_effect_time));
        assertTrue(Double.parseDouble(text(month, R.id.monthly_detail_total_price)) > 0);
        assertEquals(View.GONE, months.findViewById(R.id.loading_bar).getVisibility());

        shadowOf(monthRows).performItemClick(0);
        Activity detail = open(shadowOf(months).getNextStartedActivity());
        assertTrue(page(detail) instanceof CommissionDetailFrag);
        ListView policies = rows(detail, R.id.list_commission_detail);
        await(() -> policies.getChildCount() == 1);
        assertEquals(car.licenseNo, text(policies.getChildAt(0), R.id.record_detail_license));
        // The premium has to appear exactly as CompanyRepository.formatAmount formats it.
        assertEquals(CompanyRepository.formatAmount(quote.premium), text(policies.getChildAt(0), R.id.record_detail_order_price));

        ConnectivityManager network = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SwipeRefreshListView pulled = detail.findViewById(R.id.list_commission_detail);
        // pull itself asserts refreshing right after the drag; once the spinner's animation ends
        // while offline, refreshing must have stopped.
        CarListTest.pull(pulled);
        assertFalse(pulled.isRefreshing());
        shadowOf(network).setActiveNetworkInfo(connected);
    }

    /**
     * A row view built for a record with a plate is recycled for a record without one. The licence
     * field must then read "", not the earlier record's plate.
     */
    @Test
    public void aRecycledRowShowsNoLicenceOfTheRecordBefore() {
        CommissionDetail plated = new CommissionDetail();
        plated.licenseNo = "京A12345";
        RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(plated, new CommissionDetail()));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        assertEquals("", text(adapter.getView(1, row, list), R.id.record_detail_license));
    }

    /**
     * With no network, opening the summary shows the no-network toast, and the loading bar's text
     * offers a retry. Once back online, a click on the bar loads an empty list for the new agent,
     * and the bar shows its no-data text.
     */
    @Test
    public void offlineTheListOffersARetryWhichShowsANewAgentsEmptyList() throws Exception {
        approvedUser();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity months = summary();
        View bar = months.findViewById(R.id.loading_bar);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals("无网络连接，点击重试", text(bar, R.id.loading_text));

        shadowOf(network).setActiveNetworkInfo(connected);
        bar.performClick();

        await(() -> "暂无数据".equals(text(bar, R.id.loading_text)));
        assertEquals(0, rows(months, R.id.list_commission_summary).getAdapter().getCount());
    }
}
