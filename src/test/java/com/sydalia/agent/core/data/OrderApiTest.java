/*
 * Walks an insurance order from a new agent's quote through the test server. The order is checked
 * and created from the quote's seqNo and company. The insurer's SMS code is then requested and
 * read back from the server to pass underwriting, after which the order is prepaid and marked paid
 * on the server side. Tests then look at the order list, the detail, a supplement request and the
 * commission that results. quote must run first in every test, because createOrder, paidOrder and
 * detail read the user, car and quote fields it sets.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.detail.CommissionTotalData;
import com.sydalia.agent.core.data.detail.CommissionDetailData;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.model2.Remark;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;

import org.junit.Test;

import java.util.Arrays;

/**
 * An order from a quote: check, create, the insurer's SMS code, underwriting, payment, the
 * supplement, the order list and detail, and the commission it brings.
 */
public class OrderApiTest extends ServerTest {

    /**
     * One phone number serves both the insured and the receipt address, so the SMS code the server
     * sends to it can be read back for underwriting.
     */
    private static final String INSURED_PHONE = "13700001234";

    private UserInfo user;
    private Vehicle car;
    private CoverageItem quote;

    /**
     * Plan, price comparison, then one company's quote, each request fed by the previous reply;
     * the result is kept in the quote field for the order steps.
     */
    private void quote(String companyCode) throws InterruptedException {
        user = approvedUser();
        car = quotableCar(user);
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, companyCode, cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));
        quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, companyCode, cb));
    }

    private OrderData createOrder() throws InterruptedException {
        PartnerOrderForm form = new PartnerOrderForm();
        form.uid = user.uid;
        form.vehicleId = car.vehicleId;
        form.seqNo = quote.seqNo;
        // The company comes from the quote, so the order matches the insurer that was priced.
        form.companyCode = quote.mainProduct.companyCode;
        form.name = "李明";
        form.cardNo = VALID_ID;
        form.insuredIndividual = "李明";
        form.insuredCardNo = VALID_ID;
        form.insuredPhone = INSURED_PHONE;
        form.receiptAddress = new AddressInfo();
        form.receiptAddress.name = "李明";
        form.receiptAddress.phone = INSURED_PHONE;
        form.receiptAddress.code = "110102";
        form.receiptAddress.region = "北京市西城区";
        form.receiptAddress.detail = "金融大街1号";
        return call(cb -> ApiRequests.submitPartnerOrder(form, cb));
    }

    /** Creates, verifies and underwrites the order of the quote, and pays for it. */
    private long paidOrder() throws Exception {
        long orderId = createOrder().orderId;
        String companyCode = quote.mainProduct.companyCode;
        // Asking for the code makes the server send one to INSURED_PHONE; server.smsCode then
        // reads it back so that underwriting can succeed.
        call(cb -> ApiRequests.getInsuranceVerifyCode("李明", INSURED_PHONE, VALID_ID, "北京", companyCode, orderId, cb));
        OrderData trade = call(cb -> ApiRequests.submitUnderwriting(orderId, quote.seqNo, companyCode,
                server.smsCode(INSURED_PHONE), cb));
        assertTrue(trade.msg, trade.success);
        Remark prepaid = call(cb -> ApiRequests.prepay(1, orderId, cb));
        assertTrue(prepaid.msg, prepaid.success);
        // Payment itself is completed on the server side, not through the app, once prepay has
        // been accepted.
        server.payOrder(orderId);
        return orderId;
    }

    private Order detail(long orderId) throws InterruptedException {
        OrderData data = call(cb -> ApiRequests.getInsuranceOrderDetail(user.uid, orderId, cb));
        // The detail reply carries a list of orders; the one asked for is taken as its first
        // entry.
        return data.orders.get(0);
    }

    @Test
    public void aQuoteCanBeOrderedOnce() throws Exception {
        quote("pa");
        BaseResponse check = call(cb -> ApiRequests.checkOrder(user.uid, car.vehicleId, quote.seqNo, "pa", cb));
        assertTrue(check.success);

        OrderData order = createOrder();

        assertTrue(order.success);
        assertTrue(order.orderId > 0);
        // This insurer asks for its SMS code before underwriting.
        assertTrue(order.needVerifyCode);
        // Submitting the same quote a second time is refused with status 4000, and checkOrder then
        // fails too, so one quote yields one order.
        OrderData again = createOrder();
        assertEquals(4000, again.status);
        BaseResponse checkAgain = call(cb -> ApiRequests.checkOrder(user.uid, car.vehicleId, quote.seqNo, "pa", cb));
        assertFalse(checkAgain.success);
    }

    @Test
    public void underwritingNeedsTheInsurersSmsCode() throws Exception {
        quote("pa");
        long orderId = createOrder().orderId;
        BaseResponse sent = call(cb -> ApiRequests.getInsuranceVerifyCode("李明", INSURED_PHONE, VALID_ID, "北京", "pa", orderId, cb));
        assertTrue(sent.success);
        String code = server.smsCode(INSURED_PHONE);

        OrderData wrong = call(cb -> ApiRequests.submitUnderwriting(orderId, quote.seqNo, "pa",
                "000000".equals(code) ? "111111" : "000000", cb));
        assertEquals(1003, wrong.status);
        OrderData trade = call(cb -> ApiRequests.submitUnderwriting(orderId, quote.seqNo, "pa", code, cb));

        assertTrue(trade.success);
        assertEquals(orderId, trade.orderId);
        assertFalse(trade.tradeNo.isEmpty());
    }

    @Test
    public void aPaidOrderIsIssuedAndListed() throws Exception {
        quote("pa");
        // With this insurer the paid order goes straight to status 5, unlike the supplement case,
        // which first stops at status 7.
        long orderId = paidOrder();

        OrderData list = call(cb -> ApiRequests.getOrderList(user.uid, cb));
        assertEquals(1, list.orders.size());
        Order order = detail(orderId);

        assertEquals(5, order.orderStatus);
        assertEquals(car.licenseNo, order.licenseNo);
        assertEquals(quote.premium, order.price, 0);
        assertEquals("李明", order.receipt.individual);
        // The region and detail that createOrder set on the receipt address come back joined into
        // one address string.
        assertEquals("北京市西城区金融大街1号", order.address.detail);
        assertFalse(order.items.isEmpty());
    }

    @Test
    public void aRequestedSupplementIssuesThePolicy() throws Exception {
        quote("tpy");
        long orderId = paidOrder();
        Order waiting = detail(orderId);
        // With this insurer, payment leaves the order at status 7 with a non-empty supplement
        // list; uploading the requested file then moves it on to status 5.
        assertEquals(7, waiting.orderStatus);
        assertFalse(waiting.supplement.isEmpty());

        BaseResponse sent = call(cb -> ApiRequests.uploadSupplement(user.uid, orderId, Arrays.asList("licence.jpg"), cb));

        assertTrue(sent.success);
        assertEquals(5, detail(orderId).orderStatus);
    }

    @Test
    public void anIssuedPolicyBringsACommission() throws Exception {
        quote("rb");
        paidOrder();

        CommissionTotalData months = call(cb -> DataApi.getCommissionSummary(user.uid, cb));

        assertEquals(1, months.totals.size());
        CommissionTotal month = months.totals.get(0);
        assertTrue(month.total > 0);
        // Pay is the total less tax, compared within 0.01 to allow for rounding in doubles.
        assertEquals(month.total - month.tax, month.pay, 0.01);
        // The month's date from the summary selects that month's records, which are expected to
        // hold just this order.
        CommissionDetailData records = call(cb -> DataApi.queryByDate(user.uid, month.date, cb));
        assertEquals(1, records.details.size());
        assertEquals(car.licenseNo, records.details.get(0).licenseNo);
        assertEquals(quote.premium, records.details.get(0).orderPrice, 0);
    }
}
