/*
 * Drives the insurance quote funnel end to end under Robolectric: the questionnaire, the
 * recommended plan, the plan tabs, the expiry dates, the quote list and PK, one insurer's quote
 * page, the wiki and the quote summary. Each test creates a user and a car with the ServerTest
 * helpers. It then opens a page by link, by a launch helper or by a click, and next() turns the
 * intent that page started into a running SimpleFragAct. Views are found by the text they show
 * (texts, holder, click) or by a unique shown id, so the assertions follow what a user sees.
 * Server answers are waited for with await and looper idling, and QuoteCache carries the current
 * plan and quote from page to page.
 */
package com.sydalia.agent.core.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.detail.InsuranceDateData;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.model2.RiskPolicy;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.common.DispatchURIActivity;
import com.sydalia.agent.core.ui.insurance.adapter.InsuranceAdapter;
import com.sydalia.agent.core.ui.insurance.frag.ComparePriceFrag;
import com.sydalia.agent.core.ui.insurance.frag.ComparePricePkFrag;
import com.sydalia.agent.core.ui.insurance.frag.InsuranceDetailFrag;
import com.sydalia.agent.core.ui.insurance.frag.InsuranceExpireAct;
import com.sydalia.agent.core.ui.insurance.frag.QuestionFrag;
import com.sydalia.agent.core.ui.insurance.frag.QuestionResultFrag;
import com.sydalia.agent.core.ui.insurance.frag.QutoteListFrag;
import com.sydalia.agent.core.ui.insurance.frag.WikiFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsurancePayInfoFrag;
import com.sydalia.agent.core.ui.insurance.view.AdjustItemView;
import com.sydalia.agent.core.ui.insurance.view.AdjustItemSwitchView;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceView;
import com.sydalia.agent.navigation.UrlRouter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Issue 11: the quote funnel, each job from its start, against the server's stand-in. The screen is
 * tall enough to show a page's whole list.
 */
@Config(qualifiers = "h1600dp")
public class QuoteTest extends ServerTest {

    /**
     * Advances the paused main looper by ms of fake time and runs every post due by then; idle(0)
     * runs only what is already due, which is what each click needs.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page that activity next opened, launched. */
    private static SimpleFragAct next(Activity activity) throws Exception {
        // With a null activity it reads the next intent started from the application, as the
        // launch helpers that take the application do; otherwise it reads the next one that
        // activity started. getNextStartedActivity removes the intent it returns, so a second call
        // gets the one after it.
        Intent intent = activity == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(activity).getNextStartedActivity();
        // The cast throws ClassCastException if the intent opens an activity other than a
        // SimpleFragAct.
        return (SimpleFragAct) open(intent);
    }

    /** Every TextView under root whose text is text. */
    private static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<TextView>();
        // The search is depth first and the text must match exactly. When nothing matches, the
        // result is an empty list, not null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The one shown view with that id under root. */
    private static View shown(View root, int id) {
        View found = null;
        // isShown needs this view and all its ancestors to be visible and attached, so copies that
        // are not shown are skipped. When root itself matches, its children are not searched.
        if (root.getId() == id && root.isShown()) {
            found = root;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = shown(((ViewGroup) root).getChildAt(i), id);
                if (view != null) {
                    // Fails as soon as a second shown match turns up, so the caller gets the only
                    // visible view, or null when there is none.
                    assertNull(found);
                    found = view;
                }
            }
        }
        return found;
    }

    private static void click(View root, String text) {
        List<TextView> views = texts(root, text);
        // The text is the failure message. A duplicate label anywhere under root breaks the click
        // rather than picking one of the two.
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
        // Runs the handlers that the click posted before the test goes on.
        idle(0);
    }

    /** The view of type T that holds the view showing text. */
    private static <T extends View> T holder(View root, String text, Class<T> type) {
        for (TextView found : texts(root, text)) {
            // Walks up from each match, the TextView itself included, until it reaches an instance
            // of the type. The walk ends when getParent is not a View, which is the case at the
            // window root. The nearest such ancestor of the first match that has one is returned.
            for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (type.isInstance(view)) {
                    return type.cast(view);
                }
            }
        }
        // Reached when no matching text sits inside a view of the requested type.
        throw new AssertionError(text);
    }

    /** Picks an option of the item's sum-insured grid, as a tap on it does. */
    private static void pick(View root, String item, int position) {
        GridView grid = (GridView) holder(root, item, AdjustItemSwitchView.class).findViewById(R.id.option_view);
        // performItemClick calls the grid's item listener with position as both position and id,
        // as a tap would. getChildAt(position) is the right cell only while the first visible item
        // is item 0, and the tall-screen qualifier keeps every cell laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(0);
    }

    /** The plan the server recommends when the questionnaire is skipped. */
    private static RiskPolicy plan(UserInfo user, Vehicle car) throws Exception {
        // Submitting an empty answer list gives the same plan as the questionnaire's skip, which
        // is why the skip test also expects 50万 third-party cover.
        return call(cb -> ApiRequests.submitAnswers(user.uid, car.vehicleId, new ArrayList<OptionGroup>(), cb));
    }

    /** The recommended plan's page, as the questionnaire's submit opens it. */
    private static SimpleFragAct planPage(RiskPolicy plan) throws Exception {
        QuestionResultFrag.launch(RuntimeEnvironment.getApplication(), plan);
        // launch starts from the application context, so the intent is read with next(null).
        return next(null);
    }

    /** All insurers have answered in the quote list. */
    private static boolean answered(SimpleFragAct list, int quoted, int failed) {
        // Quoted rows go into selected_quotes and refused rows into result_quotes. Both counts
        // must match exactly, e.g. 3 and 1 when one insurer refuses the model, so waiting on this
        // only ends once the list is final.
        return ((ViewGroup) list.findViewById(R.id.selected_quotes)).getChildCount() == quoted
                && ((ViewGroup) list.findViewById(R.id.result_quotes)).getChildCount() == failed;
    }

    /** The quote list of the car's plan, as the plan's page opens it once the dates are saved. */
    private static SimpleFragAct quoteList(UserInfo user, Vehicle car, int quoted, int failed) throws Exception {
        // The list is started with null arguments, so the plan is put into
        // QuoteCache.currentDetail before start.
        QuoteCache.currentDetail = call(cb -> ApiRequests.queryPlanInfo(user.uid, car.vehicleId, 4, "", cb));
        QutoteListFrag.start(RuntimeEnvironment.getApplication(), null);
        SimpleFragAct list = next(null);
        // Lets the delayed posts from startup run, then polls until every insurer has answered.
        idle(300);
        await(() -> answered(list, quoted, failed));
        return list;
    }

    private static ComparePriceView row(SimpleFragAct list, String insurer) {
        // The search is limited to quote_scroll_view so that the insurer's name anywhere else on
        // the page is not matched first.
        return holder(list.findViewById(R.id.quote_scroll_view), insurer, ComparePriceView.class);
    }

    /** The price a quote row shows, e.g. 3456.78 for "￥3456.78". */
    private static double price(ComparePriceView row) {
        // Drops exactly one leading character; a row without a price of that form makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble(text(row, R.id.com_price).substring(1));
    }

    /** The quote page of an insurer's row. */
    private static SimpleFragAct quotePage(SimpleFragAct list, String insurer) throws Exception {
        // Only a quoted row works here, because refused rows disable price_layout (see
        // aRefusedQuoteRowStandsApart).
        row(list, insurer).findViewById(R.id.price_layout).performClick();
        SimpleFragAct quote = next(list);
        assertTrue(page(quote) instanceof InsuranceDetailFrag);
        return quote;
    }

    /** Picks a date in the expiry page's picker that the date field opens. */
    private static void pickDate(InsuranceExpireAct act, int field, Calendar date) {
        act.findViewById(field).performClick();
        // The field click shows a PopupWindow. Its LinearLayout holds the DatePicker as child 0
        // and the confirm control as child 1.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout content = (LinearLayout) popup.getContentView();
        ((DatePicker) content.getChildAt(0)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        // Confirms the pick. The popup must be dismissed afterwards, so a second field can open
        // its own popup.
        content.getChildAt(1).performClick();
        idle(0);
        assertFalse(popup.isShowing());
    }

    private static Calendar day(int fromToday) {
        // Returns today plus fromToday days at local midnight, e.g. day(20) is 00:00:00.000 twenty
        // days ahead. The tests below expect the server to store exactly these millisecond values.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    // ---- 1. questionnaire ----

    /** The questionnaire as the qalist link opens it, loaded. */
    private static SimpleFragAct questionnaire() throws Exception {
        DispatchURIActivity link = Robolectric.buildActivity(DispatchURIActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sydalia://qalist"))).setup().get();
        SimpleFragAct act = next(link);
        assertTrue(page(act) instanceof QuestionFrag);
        // One answer's text appearing exactly once is taken as the sign that the questions have
        // loaded.
        await(() -> texts(act.findViewById(R.id.questions_listview), "露天停车场").size() == 1);
        return act;
    }

    @Test
    public void theAnsweredQuestionnaireOpensItsRecommendedPlan() throws Exception {
        quotableCar(approvedUser());
        SimpleFragAct act = questionnaire();
        View list = act.findViewById(R.id.questions_listview);
        // Four clicks, one answer in each of the four groups, so the submit below is accepted.
        click(list, "3年以内");
        click(list, "露天停车场");
        click(list, "保障全面");
        click(list, "长途出行");

        // The submit button is looked up as the only shown item_sure, since the list may hold
        // copies of it that are not shown.
        shown(list, R.id.item_sure).performClick();
        // peek waits without removing the intent, so next(act) below still receives it.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);

        SimpleFragAct plan = next(act);
        View items = plan.findViewById(R.id.question_result);
        // 保障全面 raises the third-party cover to 100万, 长途出行 the seat covers to 2万.
        assertEquals("100万", text(holder(items, "第三者责任险", AdjustItemView.class), R.id.selected_text));
        assertEquals("2万", text(holder(items, "司机座位险", AdjustItemView.class), R.id.selected_text));
    }

    @Test
    public void anUnansweredGroupIsRefusedAndSkippingSendsNoAnswers() throws Exception {
        quotableCar(approvedUser());
        SimpleFragAct act = questionnaire();
        View list = act.findViewById(R.id.questions_listview);
        click(list, "3年以内");
        // Both answers are in the same group, so the second one replaces the first, as asserted
        // below.
        click(list, "10年以上");
        click(list, "露天停车场");
        // One group is still unanswered, so the submit is refused.
        click(list, "家庭出游");

        shown(list, R.id.item_sure).performClick();
        // Gives the toast time to appear before it is read.
        idle(100);
        assertEquals("请您完成所有问卷后再提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        // Only one choice per group stays chosen.
        assertFalse(texts(list, "3年以内").get(0).isSelected());

        ((QuestionFrag) page(act)).titleBar.rightButton.performClick();
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        View items = next(act).findViewById(R.id.question_result);
        assertEquals("50万", text(holder(items, "第三者责任险", AdjustItemView.class), R.id.selected_text));
    }

    // ---- 2. recommended plan ----

    @Test
    public void theRecommendedPlanShowsItsItemsAndGoesOnToTheExpiryDates() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        SimpleFragAct act = planPage(plan(user, car));
        View items = act.findViewById(R.id.question_result);
        assertEquals("投保", text(items, R.id.ui_listitem_insurance_status_title));
        // The recommended items only: 车辆损失险, 第三者责任险, 司机座位险, 乘客座位险.
        assertEquals(4, ((ViewGroup) items.findViewById(R.id.ui_listitem_insurance_adjust_group_container)).getChildCount());
        assertTrue(texts(items, "全车盗抢险").isEmpty());

        // The item's detail area opens a dialog that shows the item's name and a percentage, read
        // from the dialog's decor view.
        holder(items, "车辆损失险", AdjustItemView.class).findViewById(R.id.detail_layout).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("车辆损失险", text(info.getWindow().getDecorView(), R.id.text_title));
        assertEquals("96%", text(info.getWindow().getDecorView(), R.id.text_percent));
        info.findViewById(R.id.btn_close).performClick();

        // On this page action_question opens the expiry dates page for result with request code 1,
        // and passes the car as the serializable extra param_car.
        act.findViewById(R.id.action_question).performClick();
        ShadowActivity.IntentForResult dates = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(InsuranceExpireAct.class.getName(), dates.intent.getComponent().getClassName());
        assertEquals(1, dates.requestCode);
        assertEquals(car.vehicleId, ((Vehicle) dates.intent.getSerializableExtra("param_car")).vehicleId);
    }

    @Test
    public void aPlanListCollapsedAfterShowingEveryItemShowsOnlyTheChosenOnes() throws Exception {
        UserInfo user = approvedUser();
        RiskPolicy plan = plan(user, quotableCar(user));
        InsuranceAdapter adapter = new InsuranceAdapter(planPage(plan), plan);
        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, null);
        adapter.collapse();
        // Binding again into the same row after collapse must leave only the four chosen items,
        // not the rows that were added while every item was shown.
        adapter.getView(0, row, null);
        assertEquals(4, ((ViewGroup) row.findViewById(R.id.ui_listitem_insurance_adjust_group_container)).getChildCount());
    }

    @Test
    public void aPlanWithoutAMainItemGoesNoFurther() throws Exception {
        UserInfo user = approvedUser();
        RiskPolicy plan = plan(user, quotableCar(user));
        for (InsuranceItem item : plan.primaryItems) {
            // Every primary item is cleared before the page opens, so the plan has no main cover.
            item.selected = false;
        }
        SimpleFragAct act = planPage(plan);

        act.findViewById(R.id.action_question).performClick();
        // The toast appears and nothing is started, so the flow stops on the plan page.
        assertEquals("亲，您还没有投保任何主险种呢!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    // ---- 4. expiry dates ----

    @Test
    public void theSavedExpiryDatesLeadToTheQuotes() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        SimpleFragAct planAct = planPage(plan(user, car));
        planAct.findViewById(R.id.action_question).performClick();
        Intent intent = shadowOf(planAct).getNextStartedActivityForResult().intent;
        // Opens the expiry page from the same intent the plan page started for result; the intent
        // is kept so it can be replayed below.
        InsuranceExpireAct act = (InsuranceExpireAct) open(intent);
        // content_view turns visible once the stored dates have loaded.
        await(() -> act.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);

        Calendar compulsory = day(20);
        Calendar commercial = day(45);
        pickDate(act, R.id.compulsory_end_date, compulsory);
        // Picking only the compulsory date also fills the commercial field with the same text.
        assertEquals(text(act.getWindow().getDecorView(), R.id.compulsory_end_date),
                text(act.getWindow().getDecorView(), R.id.commercial_end_date));
        // A date further ahead than the server takes is refused, and the button works again.
        pickDate(act, R.id.commercial_end_date, day(120));
        act.findViewById(R.id.action_submit).performClick();
        // The button turns enabled again after the server refuses, and the page stays open.
        await(() -> act.findViewById(R.id.action_submit).isEnabled());
        assertFalse(act.isFinishing());
        pickDate(act, R.id.commercial_end_date, commercial);
        act.findViewById(R.id.action_submit).performClick();
        // A date the server accepts finishes the page with RESULT_OK.
        await(act::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        InsuranceDateData saved = call(cb -> DataApi.getInsuranceEndDates(user.uid, car.vehicleId, cb));
        // tciEndDate holds the compulsory date and ciEndDate the commercial one. Both the dates
        // endpoint and the stored vehicle must hold the picked midnights.
        assertEquals(compulsory.getTimeInMillis(), saved.tciEndDate);
        assertEquals(commercial.getTimeInMillis(), saved.ciEndDate);
        Vehicle kept = DataApi.findVehicle(user.uid, car.vehicleId);
        assertEquals(compulsory.getTimeInMillis(), kept.tciEndDate);
        assertEquals(commercial.getTimeInMillis(), kept.ciEndDate);

        // Delivers the expiry page's result back to the plan page, which then opens the quote
        // list.
        shadowOf(planAct).receiveResult(intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        SimpleFragAct list = next(planAct);
        assertTrue(page(list) instanceof QutoteListFrag);
        assertEquals("推荐方案", text(list.getWindow().getDecorView(), R.id.quote_header_title));
    }

    // ---- 3. plan tabs ----

    /** The plan tabs as the insurance/price link opens them, loaded. */
    private static SimpleFragAct planTabs() throws Exception {
        // handleUrl returns true when the router takes the link.
        assertTrue(UrlRouter.handleUrl(RuntimeEnvironment.getApplication(), "sydalia://insurance/price"));
        SimpleFragAct act = next(null);
        assertTrue(page(act) instanceof ComparePriceFrag);
        // Waits for an item that the tabs show but the recommended plan does not, as the sign that
        // the tab has loaded.
        await(() -> texts(act.findViewById(R.id.compare_price_pager), "全车盗抢险").size() == 1);
        return act;
    }

    @Test
    public void thePlanTabsChooseTheItemsAndGoOnThroughTheExpiryDatesToTheQuotes() throws Exception {
        quotableCar(approvedUser());
        SimpleFragAct act = planTabs();
        View tab = act.findViewById(R.id.compare_price_pager);
        // Turns on the theft cover with its selected icon.
        holder(tab, "全车盗抢险", AdjustItemSwitchView.class).findViewById(R.id.selected_icon).performClick();
        pick(tab, "第三者责任险", 5);
        // Toggles third-party exemption; the test checks below that exempt ends up false.
        holder(tab, "第三者责任险", AdjustItemSwitchView.class).findViewById(R.id.exempt_icon).performClick();
        // The list is drawn again after this click, so the grid below is looked up afresh.
        tab.findViewById(R.id.ui_listitem_insurance_switch_image).performClick();
        idle(100);
        // The pick stays marked after the list is drawn again.
        GridView grid = (GridView) holder(tab, "第三者责任险", AdjustItemSwitchView.class).findViewById(R.id.option_view);
        // Option 5 must keep the same text colour that the PK table uses for the cheapest price.
        assertEquals(0xffe73322, ((TextView) grid.getChildAt(5).findViewById(R.id.option_text)).getCurrentTextColor());

        // select_detail writes the choices into QuoteCache.currentDetail and opens the expiry
        // dates page for result.
        tab.findViewById(R.id.select_detail).performClick();
        ShadowActivity.IntentForResult dates = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(InsuranceExpireAct.class.getName(), dates.intent.getComponent().getClassName());
        Policy chosen = QuoteCache.currentDetail;
        assertTrue(chosen.primaryItems.get(2).selected);
        // Index 1 is third-party and index 2 is theft. Option 5 stores 1000000, which the summary
        // later shows as 第三者责任险100.
        assertEquals(1000000, chosen.primaryItems.get(1).selectedId());
        assertFalse(chosen.primaryItems.get(1).exempt);
        assertFalse(chosen.vehicleItem.selected);

        // Returns RESULT_OK without opening the dates page. The tabs then open the quote list,
        // which must reach 4 quoted rows and 0 refused.
        shadowOf(act).receiveResult(dates.intent, Activity.RESULT_OK, null);
        SimpleFragAct list = next(act);
        idle(300);
        await(() -> answered(list, 4, 0));
        assertEquals("车辆损失险、第三者责任险100、全车盗抢险、司机座位险1、乘客座位险1",
                text(list.getWindow().getDecorView(), R.id.quote_summary_text));
    }

    @Test
    public void aTabThePagerDropsLeavesThePagerAndStaysATab() throws Exception {
        quotableCar(approvedUser());
        ViewPager pager = (ViewPager) planTabs().findViewById(R.id.compare_price_pager);
        // destroyItem removes the page's view from the pager. getCount stays 1, so the tab is
        // still held by the adapter.
        pager.getAdapter().destroyItem(pager, 0, pager.getChildAt(0));
        assertEquals(0, pager.getChildCount());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void anItemRowBoundToAnotherItemShowsOnlyWhatThatItemHas() throws Exception {
        quotableCar(approvedUser());
        AdjustItemSwitchView row = holder(planTabs().findViewById(R.id.compare_price_pager), "第三者责任险", AdjustItemSwitchView.class);
        InsuranceItem other = new InsuranceItem();
        other.code = "damage";
        other.name = "车辆损失险";
        other.selected = true;
        other.enabled = false;
        // Binds a row that was built for third-party cover to a disabled item that has no options.
        // A reused row must then hide the exemption icon and the option grid.
        row.setData(other, null);
        assertEquals(View.GONE, row.findViewById(R.id.exempt_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.option_view).getVisibility());
    }

    @Test
    public void aCarThatCannotBeInsuredGoesNoFurther() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        // Reloads the stored car, clears insureable and saves it, so the tabs load the car that
        // cannot be insured.
        car = DataApi.findVehicle(user.uid, car.vehicleId);
        car.insureable = false;
        DataApi.saveVehicle(car);
        SimpleFragAct act = planTabs();

        // select_detail checks the car first; it shows a toast and starts nothing.
        act.findViewById(R.id.select_detail).performClick();
        assertEquals("该车辆暂时无法在线投保", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    // ---- 5, 6. quote list, PK ----

    @Test
    public void theQuoteListShowsEveryInsurersPriceAndTogglesPk() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        SimpleFragAct list = quoteList(user, car, 4, 0);
        QutoteListFrag frag = ((QutoteListFrag) page(list));
        View root = list.getWindow().getDecorView();
        // The summary lists the plan's items, with the compulsory cover and tax last.
        assertEquals("车辆损失险、第三者责任险50、司机座位险1、乘客座位险1、交强险+车船税",
                text(root, R.id.quote_summary_text));
        // Insurers' factors: 阳光 0.95 < 太平洋 0.97 < 平安 1 < 人保 1.03.
        assertTrue(price(row(list, "阳光")) < price(row(list, "太平洋")));
        assertTrue(price(row(list, "太平洋")) < price(row(list, "平安")));
        assertTrue(price(row(list, "平安")) < price(row(list, "人保")));
        // The PK hint is shown first. idle(2100) runs the posts due within 2.1 s of fake time, and
        // by then the footer is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.quote_pk_alert_layout).getVisibility());
        idle(2100);
        assertEquals(View.GONE, root.findViewById(R.id.quote_footer).getVisibility());

        assertEquals("PK", frag.titleBar.rightButton.getText().toString());
        // PK mode changes the button text, shows a check box on each row and shows the PK button.
        frag.titleBar.rightButton.performClick();
        idle(500);
        assertEquals("取消", frag.titleBar.rightButton.getText().toString());
        assertTrue(row(list, "平安").findViewById(R.id.select_box).isShown());
        assertTrue(root.findViewById(R.id.quote_pk_button).isShown());
        // Back in PK mode returns to the plain list: the check boxes and the PK button are hidden
        // and the button text is restored.
        list.onBackPressed();
        idle(500);
        assertFalse(row(list, "平安").findViewById(R.id.select_box).isShown());
        assertFalse(root.findViewById(R.id.quote_pk_button).isShown());
        assertEquals("PK", frag.titleBar.rightButton.getText().toString());
    }

    @Test
    public void pkTakesTwoToThreeQuotes() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct list = quoteList(user, quotableCar(user), 4, 0);
        ((QutoteListFrag) page(list)).titleBar.rightButton.performClick();
        idle(500);
        row(list, "平安").selectBox.performClick();
        // One checked quote is not enough, so nothing is started.
        list.findViewById(R.id.quote_pk_button).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, "人保").selectBox.performClick();
        row(list, "阳光").selectBox.performClick();
        // A fourth check is refused with a toast and the box stays unchecked. QuoteCache.quotes
        // holds exactly the three checked quotes, and unchecking one drops it to 2.
        row(list, "太平洋").selectBox.performClick();
        assertEquals("最多只能选择三家保险公司", ShadowToast.getTextOfLatestToast());
        assertFalse(row(list, "太平洋").isChecked());
        assertEquals(3, QuoteCache.quotes.size());
        row(list, "人保").selectBox.performClick();
        assertEquals(2, QuoteCache.quotes.size());
    }

    @Test
    public void pkComparesTheCheckedQuotesItemByItem() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct list = quoteList(user, quotableCar(user), 4, 0);
        ((QutoteListFrag) page(list)).titleBar.rightButton.performClick();
        idle(500);
        row(list, "平安").selectBox.performClick();
        row(list, "阳光").selectBox.performClick();
        row(list, "人保").selectBox.performClick();
        list.findViewById(R.id.quote_pk_button).performClick();

        SimpleFragAct pk = next(list);
        assertTrue(page(pk) instanceof ComparePricePkFrag);
        View table = pk.findViewById(R.id.pk_list);
        // The insurer columns follow the order in which the boxes were checked.
        View insurers = holder(table, "保险公司", LinearLayout.class);
        assertEquals("平安", text(insurers, R.id.pk_option_title_1));
        assertEquals("阳光", text(insurers, R.id.pk_option_title_2));
        assertEquals("人保", text(insurers, R.id.pk_option_title_3));
        // Column 2 holds the cheapest of the three. Its total matches that insurer's price in the
        // list and is drawn in the marked colour.
        TextView cheapest = (TextView) holder(table, "总保费", LinearLayout.class).findViewById(R.id.pk_option_title_2);
        assertEquals(text(row(list, "阳光"), R.id.com_price), cheapest.getText().toString());
        assertEquals(0xffe73322, cheapest.getCurrentTextColor());
        // An item that a quote leaves out shows 不投保 in that insurer's column.
        assertEquals("不投保", text(holder(table, "全车盗抢险", LinearLayout.class), R.id.pk_option_title_1));
    }

    @Test
    public void aRefusedQuoteRowStandsApart() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        car.model.vehicleTypeId = "LZW6446-01";
        // Updates the car's model through the vehicle update operation so that one insurer refuses
        // it; quoteList then waits for 3 quoted rows and 1 refused.
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.UPDATE_MODEL, car, cb));
        SimpleFragAct list = quoteList(user, car, 3, 1);

        ComparePriceView refused = (ComparePriceView) ((ViewGroup) list.findViewById(R.id.result_quotes)).getChildAt(0);
        assertEquals("阳光", text(refused, R.id.com_name));
        assertEquals("该保险公司暂不承保此车型", text(refused, R.id.error_text));
        // The refused row's price area is disabled, so it cannot open a quote page.
        assertFalse(refused.findViewById(R.id.price_layout).isEnabled());
    }

    // ---- 7. one insurer's quote ----

    @Test
    public void theQuotePageConsultsAndBuys() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct list = quoteList(user, quotableCar(user), 4, 0);
        String price = text(row(list, "平安"), R.id.com_price);
        SimpleFragAct quote = quotePage(list, "平安");
        View root = quote.getWindow().getDecorView();
        assertEquals("平安保险", text(root, R.id.com_name));
        // The page total is the list row's price text after its label.
        assertEquals("合计：" + price, text(root, R.id.total_text));

        root.findViewById(R.id.consult_window).performClick();
        Dialog consult = ShadowDialog.getLatestDialog();
        assertEquals("保费 " + price, text(consult.getWindow().getDecorView(), R.id.message_text));
        consult.findViewById(R.id.btn_close).performClick();

        // buy_now opens the order page, since the items have not been changed.
        root.findViewById(R.id.buy_now).performClick();
        SimpleFragAct order = next(quote);
        assertTrue(page(order) instanceof InsurancePayInfoFrag);
    }

    @Test
    public void aQuotesPriceFollowsTheItemsChosen() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct quote = quotePage(quoteList(user, quotableCar(user), 4, 0), "平安");
        View root = quote.getWindow().getDecorView();
        double first = QuoteCache.currentQuote.premium;

        // Turns off the driver seat cover. Until the quote is run again, buying is refused with a
        // toast.
        holder(root.findViewById(R.id.list_view), "司机座位险", AdjustItemSwitchView.class)
                .findViewById(R.id.selected_icon).performClick();
        root.findViewById(R.id.buy_now).performClick();
        assertEquals("险种已调整，请先重新报价", ShadowToast.getTextOfLatestToast());
        // adjust_price quotes again. The test waits for the premium to change and expects it to
        // drop, because one cover was removed.
        root.findViewById(R.id.adjust_price).performClick();
        await(() -> QuoteCache.currentQuote.premium != first);
        double less = QuoteCache.currentQuote.premium;
        assertTrue(less < first);

        // Raises third-party cover to option 5, quotes again and expects a higher premium.
        pick(root.findViewById(R.id.list_view), "第三者责任险", 5);
        root.findViewById(R.id.adjust_price).performClick();
        await(() -> QuoteCache.currentQuote.premium != less);
        assertTrue(QuoteCache.currentQuote.premium > less);
        // Locale.US keeps the decimal point as '.', matching the page's two-decimal total.
        assertEquals("合计：￥" + String.format(Locale.US, "%.2f", QuoteCache.currentQuote.premium),
                text(root, R.id.total_text));
    }

    // ---- 8. wiki, 9. the quote's summary ----

    @Test
    public void theWikiStacksItsImagesScaledToTheScreen() throws Exception {
        // An empty title with WikiFrag as the page.
        SimpleFragAct.start(RuntimeEnvironment.getApplication(), new FragmentArgs("", WikiFrag.class));
        SimpleFragAct act = next(null);
        idle(200);
        ViewGroup content = (ViewGroup) act.findViewById(R.id.wiki_content);
        assertEquals(12, content.getChildCount());
        int width = act.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 12; i++) {
            ImageView image = (ImageView) content.getChildAt(i);
            // Each image bitmap is scaled to exactly the screen width in pixels.
            assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void theQuotesSummaryListsItsSectionsAndTotal() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct quote = quotePage(quoteList(user, quotableCar(user), 4, 0), "平安");
        View summary = quote.findViewById(R.id.quote_great_panel);
        double premium = QuoteCache.currentQuote.premium;
        // The panel has three sections: commercial first at index 0 and compulsory last at index
        // 2.
        assertEquals(3, ((ViewGroup) summary).getChildCount());
        View commercial = ((ViewGroup) summary).getChildAt(0);
        assertEquals("商业险", text(commercial, R.id.item_category));
        // The commercial price is the premium minus 1370, the compulsory total made up of 950 plus
        // 420 as shown below; e.g. a premium of 3456.78 gives ￥2086.78.
        assertEquals(String.format(Locale.US, "￥%.2f", premium - 1370), text(commercial, R.id.item_price));
        assertEquals("50万", text(holder(summary, "第三者责任险", ViewGroup.class), R.id.option_view));
        assertEquals("共2种", text(summary, R.id.item_count));
        View compulsory = ((ViewGroup) summary).getChildAt(2);
        assertEquals("￥1370.00", text(compulsory, R.id.item_price));
        assertEquals("￥950.00", text(holder(compulsory, "交强险", ViewGroup.class), R.id.price_text));
        assertEquals("￥420.00", text(holder(compulsory, "车船税", ViewGroup.class), R.id.price_text));

        // New expiry dates quote the page again, its loading bar shown meanwhile.
        String seqNo = QuoteCache.currentQuote.seqNo;
        // sendRefresh quotes the page again. The seqNo changing shows that a new quote arrived.
        InsuranceDetailFrag.sendRefresh(quote);
        await(() -> !seqNo.equals(QuoteCache.currentQuote.seqNo));
        assertEquals(View.GONE, quote.findViewById(R.id.loading_bar).getVisibility());
        // The sections are replaced, not added to, so there are still three after the refresh.
        assertEquals(3, ((ViewGroup) summary).getChildCount());
    }
}
