/*
 * Tests saved quotes against the test server. savedQuote builds one by querying a car's plan,
 * comparing prices, taking one insurer's quote and adding it as a mark. The first test follows a
 * quote from the server-loaded list through a failed first detail load, a reload, an offline and
 * then an online refresh, the consult dialog and deletion. The second test shows that a quote
 * whose car was deleted fails to load and is left offering a reload.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.MarkListData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceLoadingBar;
import com.sydalia.agent.core.ui.user.frag.MarkDetailFrag;
import com.sydalia.agent.core.ui.user.frag.MarkListFrag;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.ptr.material.SwipeRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved quotes: the list, one quote refreshed, its consult window, and its deletion. */
public class MarkTest extends ServerTest {

    @Test
    public void aSavedQuoteIsListedRefreshedConsultedAndDeleted() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        CoverageItem quote = savedQuote(user, car);
        DataApi.clearInsuranceMarks(user.uid); // none on the device: the list comes from the server

        MarkListFrag.start(RuntimeEnvironment.getApplication());
        // The list page is built through its controller so the test can pause and resume it later
        // to make it reload.
        ActivityController<SimpleFragAct> listPage = Robolectric.buildActivity(SimpleFragAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity list = listPage.get();
        ListView rows = ((SwipeRefreshListView) list.findViewById(R.id.list_view)).getListView();
        // Exactly one row is expected once the server list arrives, since the device holds no
        // marks.
        await(() -> rows.getChildCount() == 1);
        assertEquals(car.licenseNo, text(rows.getChildAt(0), R.id.mark_info_issuer_plate));
        assertEquals("人保财险", text(rows.getChildAt(0), R.id.mark_info_combin_company));
        // The row shows the quote's premium formatted by CompanyRepository.formatPrice.
        assertEquals(CompanyRepository.formatPrice(quote.premium), text(rows.getChildAt(0), R.id.policy_car_new_price));

        // This is queued before the row click so it applies to the detail page's first load.
        server.answerNext("mark/detail.json", null);
        shadowOf(rows).performItemClick(0);
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        assertTrue(page(detail) instanceof MarkDetailFrag);
        // The first load fails: the bar offers a reload, which loads the quote.
        ComparePriceLoadingBar bar = (ComparePriceLoadingBar) detail.findViewById(R.id.loading_bar);
        await(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A visible bar that is not started is how the page offers the reload.
        assertFalse(bar.isStarted());
        bar.performClick();
        await(() -> bar.getVisibility() == View.GONE);
        // A refresh while offline leaves the loaded quote in sight.
        ConnectivityManager network = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline step.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        detail.findViewById(R.id.refresh_text).performClick();
        // This is checked with no wait: offline, the refresh leaves the bar hidden at once.
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        detail.findViewById(R.id.refresh_text).performClick();
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The total shows the premium through formatAmount, while the consult message uses
        // formatPrice.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.total_text).contains(CompanyRepository.formatAmount(quote.premium)));
        detail.findViewById(R.id.consult_window).performClick();
        Dialog consult = ShadowDialog.getLatestDialog();
        assertTrue(consult.isShowing());
        // The consult message is "保费 " followed by the formatted premium.
        assertEquals("保费 " + CompanyRepository.formatPrice(quote.premium), text(consult.getWindow().getDecorView(), R.id.message_text));
        consult.dismiss();
        ((SimpleFrag) page(detail)).titleBar.rightButton.performClick();
        await(detail::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's list for the user is empty after the deletion.
        assertTrue(((MarkListData) call(cb -> DataApi.getInsuranceMarkList(user.uid, cb))).marks.isEmpty());
        // Resuming reloads the list, which is then empty and shows "暂无数据".
        listPage.pause().resume();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("暂无数据", text(list.getWindow().getDecorView(), R.id.loading_text));
    }

    @Test
    public void aSavedQuoteOfADeletedCarOffersAReload() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        savedQuote(user, car);
        // The mark list is fetched before the car is deleted, so a mark referring to the car is at
        // hand.
        MarkListData marks = call(cb -> DataApi.getInsuranceMarkList(user.uid, cb));
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.DEL_CAR, car, cb));

        // The detail page is opened directly with that mark, whose car no longer exists.
        MarkDetailFrag.start(RuntimeEnvironment.getApplication(), marks.marks.get(0));
        Activity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ComparePriceLoadingBar bar = (ComparePriceLoadingBar) detail.findViewById(R.id.loading_bar);
        // Loading fails with the same toast and bar state as the failed first load in the test
        // above.
        await(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(bar.isStarted());
    }

    /** Quotes the car's plan with one insurer and saves that quote. */
    private CoverageItem savedQuote(UserInfo user, Vehicle car) throws Exception {
        // Each call feeds the next. The plan goes to comparePrice, and its seqNo, with the same
        // "rb" argument, fetches the quote that is then saved as a mark.
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, "rb", cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));
        CoverageItem quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, "rb", cb));
        call(cb -> DataApi.addInsuranceMark(quote, cb));
        // The quote is returned so callers can compare its premium with what the pages show.
        return quote;
    }
}
