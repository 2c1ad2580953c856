/*
 * Saves insurance quotes as marks on the test server and checks them on the device. The shared
 * quote step creates a new approved agent and a car that can be quoted. It then asks for a plan,
 * compares prices and fetches one insurer's quote, and savedMark stores that quote as a mark. Each
 * test checks the mark in the device's store and, where it goes back to the server, that the
 * listed, detailed or deleted mark agrees with it. Only quote sets the user and car fields, so
 * each test calls it, directly or through savedMark, before reading them.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.detail.MarkListData;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;

import org.junit.Test;

import java.util.List;

/** Saved quotes (marks): save one, list them, see one again and delete it. */
public class MarkApiTest extends ServerTest {

    private UserInfo user;
    private Vehicle car;

    /**
     * Chains three requests, each fed by the previous reply: the plan goes into the price
     * comparison, whose seqNo then picks out one company's quote.
     */
    private CoverageItem quote(String companyCode) throws InterruptedException {
        user = approvedUser();
        car = quotableCar(user);
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, companyCode, cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));
        return call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, companyCode, cb));
    }

    private InsuranceMark savedMark(String companyCode) throws InterruptedException {
        CoverageItem quote = quote(companyCode);
        BaseResponse saved = call(cb -> DataApi.addInsuranceMark(quote, cb));
        assertTrue(saved.msg, saved.success);
        // The agent was just created, so the mark just saved is expected at index 0 of the marks
        // stored for that uid.
        return DataApi.getInsuranceMarks(user.uid).get(0);
    }

    @Test
    public void aSavedQuoteIsKeptOnTheDevice() throws Exception {
        CoverageItem quote = quote("rb");

        BaseResponse saved = call(cb -> DataApi.addInsuranceMark(quote, cb));

        assertTrue(saved.success);
        List<InsuranceMark> marks = DataApi.getInsuranceMarks(user.uid);
        assertEquals(1, marks.size());
        InsuranceMark mark = marks.get(0);
        assertTrue(mark.markId > 0);
        assertEquals("rb", mark.companyCode);
        assertEquals("人保财险", mark.companyName);
        assertEquals(car.licenseNo, mark.licenseNo);
        assertEquals(quote.premium, mark.totalPrice, 0);
    }

    @Test
    public void theListReplacesTheStoredMarks() throws Exception {
        InsuranceMark mark = savedMark("pa");
        // A mark saved only on the device, never sent to the server; once the list arrives it must
        // be gone, showing that the list overwrites the store rather than merging into it.
        InsuranceMark stale = new InsuranceMark();
        stale.uid = user.uid;
        stale.markId = 1;
        stale.totalPrice = 1;
        DataApi.saveInsuranceMark(stale);

        MarkListData data = call(cb -> DataApi.getInsuranceMarkList(user.uid, cb));

        assertEquals(1, data.marks.size());
        List<InsuranceMark> stored = DataApi.getInsuranceMarks(user.uid);
        assertEquals(1, stored.size());
        assertEquals(mark.markId, stored.get(0).markId);
    }

    @Test
    public void aMarkShowsItsQuoteAgain() throws Exception {
        InsuranceMark mark = savedMark("tpy");

        CoverageItem detail = call(cb -> DataApi.getInsuranceMarkDetail(mark, cb));

        assertTrue(detail.success);
        // The fetched quote is also kept on the mark itself, as the very same object.
        assertSame(detail, mark.detail);
        assertEquals(mark.totalPrice, detail.premium, 0);
        assertEquals("tpy", detail.mainProduct.companyCode);
    }

    @Test
    public void aDeletedMarkLeavesTheDevice() throws Exception {
        InsuranceMark mark = savedMark("pa");

        BaseResponse data = call(cb -> DataApi.deleteInsuranceMark(mark, cb));

        assertTrue(data.success);
        // Deletion clears the mark from the device's store at once, and the server's list no
        // longer has it either.
        assertTrue(DataApi.getInsuranceMarks(user.uid).isEmpty());
        MarkListData list = call(cb -> DataApi.getInsuranceMarkList(user.uid, cb));
        assertTrue(list.marks.isEmpty());
    }
}
