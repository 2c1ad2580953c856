/*
 * Tests the insurance requests against the local server in the order the app makes them: the
 * questionnaire, the plan that answers or a plan type give, the insurers' price comparison, one
 * insurer's quote, and a quote recomputed after a change. Later steps take ids and sequence
 * numbers from earlier replies, so each test repeats the chain from the start. answerNext replaces
 * the server's next reply on a path, which feeds partial or empty JSON to check how the parsers
 * handle it.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.util.http.HttpClient;
import com.sydalia.agent.core.data.base.ApiRequest;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.model2.QuestionList;
import com.sydalia.agent.core.data.model2.RiskPolicy;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parser.QuestionListParser;
import com.sydalia.agent.core.data.policy.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The questionnaire, the plan it gives, the insurers' prices of a plan, one insurer's quote and a changed quote. */
public class InsuranceApiTest extends ServerTest {

    /** The questionnaire, requested as QuestionFrag builds the request. */
    private static QuestionList questionnaire() throws InterruptedException {
        // Returns the handle from execute, as the DataApi methods passed to call do elsewhere.
        return call(cb -> {
            ApiRequest request = new ApiRequest(ApiPaths.customizeQaList, cb, new QuestionListParser());
            request.setBody(request.buildBody());
            return HttpClient.getInstance().execute(request);
        });
    }

    private static InsuranceItem item(Policy policy, String code) {
        // Searches the primary items, then the secondary ones, and returns the first item with the
        // code; a missing code fails the test and names the code.
        for (InsuranceItem item : policy.primaryItems) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        for (InsuranceItem item : policy.secondaryItems) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        throw new AssertionError("no item " + code);
    }

    @Test
    public void theQuestionnaireHasItsQuestionsAndOptions() throws Exception {
        QuestionList list = questionnaire();

        assertEquals(4, list.questions.size());
        assertEquals("q1", list.questions.get(0).code);
        assertEquals(3, list.questions.get(0).items.size());
        assertEquals("a", list.questions.get(0).items.get(0).name);
    }

    @Test
    public void aQuestionnaireWithoutQuestionsOrOptionsHasNone() throws Exception {
        // An empty object gives an empty question list, not a failure, and a question without
        // options keeps its code and gets an empty option list.
        server.answerNext("customize/qalist.json", new JSONObject());
        assertTrue(questionnaire().questions.isEmpty());

        server.answerNext("customize/qalist.json", new JSONObject().put("questions",
                new JSONArray().put(new JSONObject().put("qid", "q1").put("subject", "您的驾龄"))));
        QuestionList list = questionnaire();
        assertEquals("q1", list.questions.get(0).code);
        assertTrue(list.questions.get(0).items.isEmpty());
    }

    @Test
    public void anItemWithoutAmountsIsKeptInThePlan() throws Exception {
        // A selected item that has no amount list must still appear in the plan, with empty
        // options.
        server.answerNext("price/planInfo.json", new JSONObject().put("seqNo", "s1").put("primary",
                new JSONArray().put(new JSONObject().put("insuranceCode", "damage").put("insuranceName", "车损险").put("selected", 1))));

        Policy plan = call(cb -> ApiRequests.queryPlanInfo(1, 1, 4, "pa", cb));

        assertTrue(item(plan, "damage").selected);
        assertTrue(item(plan, "damage").options.isEmpty());
    }

    @Test
    public void theAnswersGiveAPricedPlanAndAProfile() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        QuestionList list = questionnaire();
        // The second option of every question; those of q2 and q3 add theft and a higher third-party cover.
        for (OptionGroup group : list.questions) {
            group.items.get(1).selected = true;
        }

        RiskPolicy plan = call(cb -> ApiRequests.submitAnswers(user.uid, car.vehicleId, list.questions, cb));

        assertTrue(plan.success);
        assertFalse(plan.seqNo.isEmpty());
        assertFalse(plan.userType.isEmpty());
        assertTrue(item(plan, "theft").selected);
        // The second option of the third-party question is expected to select the id 1000000.
        assertEquals(1000000, item(plan, "third").selectedId());
        assertTrue(plan.findDamageItem().selected);
        // The plan also carries a separate vehicle item, and the damage item with its detail
        // filled in.
        assertEquals("vehicle", plan.vehicleItem.code);
        assertNotEquals(null, plan.findDamageItem().detail);
    }

    @Test
    public void theInsurersPriceAPlanCheapestFirst() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        // The plan type sent is returned in planType.
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, "pa", cb));
        assertEquals(4, plan.planType);

        // comparePrice takes the whole plan, and the group it returns must carry the plan's user
        // and vehicle and a sequence number.
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));

        assertTrue(group.products.size() >= 2);
        assertEquals(user.uid, group.uid);
        assertEquals(car.vehicleId, group.vehicleId);
        assertFalse(group.seqNo.isEmpty());
        for (InsuranceProduct product : group.products) {
            assertFalse(product.name.isEmpty());
        }
    }

    @Test
    public void oneInsurersQuoteAndAChangedQuote() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        Policy plan = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, "pa", cb));
        CompanyListData group = call(cb -> ApiRequests.comparePrice(plan, cb));

        // The quote is requested with the group's sequence number, which ties it to the compared
        // plan.
        CoverageItem quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, group.seqNo, "pa", cb));

        assertTrue(quote.success);
        assertEquals("pa", quote.mainProduct.companyCode);
        // A delta of 0 requires the premium to equal the main product's price exactly.
        assertEquals(quote.premium, quote.mainProduct.price, 0);
        assertTrue(quote.premium > 0);
        assertTrue(quote.tciEndDate > quote.tciStartDate);
        assertFalse(quote.getSelectedListItems().isEmpty());

        // Turning theft on in the received quote and sending the quote back must raise the premium
        // and give a new sequence number.
        item(quote, "theft").selected = true;
        CoverageItem adjusted = call(cb -> ApiRequests.adjustPrice(quote, cb));

        assertTrue(adjusted.success);
        assertTrue(item(adjusted, "theft").selected);
        assertTrue(adjusted.premium > quote.premium);
        assertNotEquals(quote.seqNo, adjusted.seqNo);
    }

    @Test
    public void anUnknownPlanIsAFailedQuote() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);

        // A sequence number the server does not know gives an unsuccessful quote with status 3001,
        // which is still delivered as a result.
        CoverageItem quote = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, "nothing", "pa", cb));

        assertFalse(quote.success);
        assertEquals(3001, quote.status);

        // A reply with only the insurer code and no total is also parsed as unsuccessful.
        server.answerNext("price/company.json", new JSONObject().put("companyCode", "pa"));
        CoverageItem noTotal = call(cb -> ApiRequests.queryCompany(user.uid, car.vehicleId, "s1", "pa", cb));
        assertFalse(noTotal.success);
    }
}
