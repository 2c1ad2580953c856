/*
 * Drives the three-step flow for adding a car through real activities and fragments under
 * Robolectric, and checks both what the screens show and what the test server then holds. Each
 * test gets a user from approvedUser() and builds TabAct. It finds the CarAddFrag step-one form
 * among the tab fragments and fills fields by view id. The static helpers chain: throughStepTwo
 * calls throughStepOne, and each step returns the activity that the previous one started, found
 * with next(). Server state is read back through DataApi.operateVehicle with GET_CARS, and device
 * state through DataApi.getCurrentVehicle.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.util.prefs.PrefStore;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.insurance.frag.ComparePriceFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddDetailAct;
import com.sydalia.agent.core.ui.user.frag.CarAddDetailFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.CarModelFrag;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.common.AppConfig;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.GregorianCalendar;

/** Adding a car in its three steps, from tab 0 of the main tabs. */
public class CarAddTest extends ServerTest {

    /**
     * Replaces the whole text of the EditText with this id under root; an id that belongs to some
     * other kind of view fails with a ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest PopupWindow the shadowed application tracked, which is not necessarily a
     * new one. The tests that call it right after a click therefore check isShowing() rather than
     * assume the popup is fresh.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Tab 0 of the main tabs, step 1 of adding a car. */
    static CarAddFrag stepOne(TabAct tabs) {
        // Walks every fragment in the tab activity's support manager and returns the first
        // CarAddFrag. If there is none, the test fails here with a named AssertionError instead of
        // a later NullPointerException.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarAddFrag) {
                return (CarAddFrag) fragment;
            }
        }
        throw new AssertionError("no CarAddFrag");
    }

    /**
     * Drops the first six characters of newPhone() to make a plate tail, and callers put a letter
     * in front. Step one accepts a letter and five characters: with "A12345" its next complaint is
     * about the owner, not the number.
     */
    static String plate() {
        return newPhone().substring(6);
    }

    /** Step 1 on tab 0, filled and sent; returns step 2. */
    static CarAddDetailAct throughStepOne(String number) throws Exception {
        // Builds TabAct through setup() and lets idle() run before the form's view is read, the
        // same opening the tests below use.
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        idle();
        View root = stepOne(tabs).getView();
        // The plate goes into car_number and a name into car_vin; stepOneChecksThePlateAndTheOwner
        // shows that a blank car_vin draws the owner toast.
        type(root, R.id.car_number, number);
        type(root, R.id.car_vin, "李明");
        root.findViewById(R.id.next_step).performClick();
        return next(tabs, CarAddDetailAct.class);
    }

    /**
     * Step one opens pre-filled from the located city: its name, its plate prefix and the letter
     * "A" in the number field. Choosing grid item 25 in the city popup changes only the prefix, to
     * 粤. The saved licence number is that prefix plus the typed number, while the saved region
     * stays the located city, so prefix and region are set independently.
     */
    @Test
    public void stepOneAddsTheCarWithTheLocatedCityAndOpensStepTwo() throws Exception {
        UserInfo user = approvedUser();
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        idle();
        View root = stepOne(tabs).getView();
        assertEquals("查看报价", text(root, R.id.next_step));
        assertEquals("北京", text(root, R.id.city_name));
        assertEquals("京", text(root, R.id.city_prefix));
        assertEquals("A", text(root, R.id.car_number));

        // city_pick shows a popup whose content view is the prefix grid; performItemClick with a
        // null view and position 25 is enough to choose an entry.
        root.findViewById(R.id.city_pick).performClick();
        AdapterView<?> grid = (AdapterView<?>) popup().getContentView();
        grid.performItemClick(null, 25, 0);
        assertEquals("粤", text(root, R.id.city_prefix));
        String number = "B" + plate();
        type(root, R.id.car_number, number);
        type(root, R.id.car_vin, "李明");
        root.findViewById(R.id.next_step).performClick();

        assertTrue(page(next(tabs, CarAddDetailAct.class)) instanceof CarAddDetailFrag);
        // Reads the user's cars back from the server with GET_CARS and an empty Vehicle; this test
        // adds only one car, so it is at index 0.
        VehicleData cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertEquals("粤" + number, cars.vehicles.get(0).licenseNo);
        assertEquals("北京", cars.vehicles.get(0).region);
    }

    /**
     * Clicks the date field, sets the date on the newest DatePickerDialog, confirms it and idles.
     * The month is zero-based as in Calendar, so (2015, 0, 5) appears in the field as "2015-1-5".
     */
    static void pickDate(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fills step two's three text fields. The third is the brand model code that step three's
     * model list depends on: "XYZ9999" gets no models, and "SVW7167" gets two.
     */
    static void fillStepTwo(View root, String engineNo, String vin, String brandModel) {
        type(root, R.id.engine_number, engineNo);
        type(root, R.id.frame_number, vin);
        type(root, R.id.car_engine, brandModel);
    }

    /**
     * With the start guide marked as seen, step two shows its own guide after a delay, closed
     * through guide_close. Clicking submit_btn opens a help popup, closed through action_close.
     * Saving stores the engine number in upper case and stores the registration date as the millis
     * of local midnight on the picked day. Saving then opens step three with CarModelFrag.
     */
    @Test
    public void stepTwoShowsItsGuideOnceAndSendsTheDetailsForTheModels() throws Exception {
        UserInfo user = approvedUser();
        // The start's guide was seen, as GuideFrag records it.
        PrefStore.putBoolean("SHOW_GUIDE", true);
        CarAddDetailAct stepTwo = throughStepOne("A" + plate());
        // Advances the main looper clock by 300 ms so that tasks posted with a delay up to that
        // length run, then takes the popup that was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow guide = popup();
        assertTrue(guide.isShowing());
        guide.getContentView().findViewById(R.id.guide_close).performClick();
        assertFalse(guide.isShowing());

        View root = page(stepTwo).getView();
        root.findViewById(R.id.submit_btn).performClick();
        PopupWindow help = popup();
        assertTrue(help.isShowing());
        help.getContentView().findViewById(R.id.action_close).performClick();
        fillStepTwo(root, "e1234567", "LSVAA4180E2123456", "SVW7167");
        pickDate(root, R.id.register_date, 2015, 0, 5);
        assertEquals("2015-1-5", text(root, R.id.register_date));
        // Clicking transfer_selector has to make the transfer date row visible before a transfer
        // date can be picked.
        root.findViewById(R.id.transfer_selector).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.transfer_date_layout).getVisibility());
        pickDate(root, R.id.transfer_date, 2016, 5, 1);
        root.findViewById(R.id.save_car_info).performClick();

        SimpleFragAct stepThree = next(stepTwo, SimpleFragAct.class);
        assertTrue(page(stepThree) instanceof CarModelFrag);
        VehicleData cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        Vehicle car = cars.vehicles.get(0);
        // The lower-case "e1234567" typed above comes back from the server upper-cased.
        assertEquals("E1234567", car.engineNo);
        assertEquals("SVW7167", car.brandModel);
        // GregorianCalendar(2015, 0, 5) is local midnight on the fifth day of month 0; enrollDate
        // must hold exactly those millis.
        assertEquals(new GregorianCalendar(2015, 0, 5).getTimeInMillis(), car.enrollDate);

        // Step 2 again, for the same car: its guide shows by itself only the first time.
        Robolectric.buildActivity(CarAddDetailAct.class, stepTwo.getIntent()).setup();
        // Gives the reopened page the same 300 ms as the first visit. popup() then still returns
        // the help popup closed earlier, unless a new guide was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(popup().isShowing());
    }

    /** Steps 1 and 2 done for a new car; returns step 3. */
    static SimpleFragAct throughStepTwo(String number) throws Exception {
        CarAddDetailAct stepTwo = throughStepOne(number);
        View root = page(stepTwo).getView();
        fillStepTwo(root, "E1234567", "LSVAA4180E2123456", "SVW7167");
        pickDate(root, R.id.register_date, 2015, 0, 5);
        root.findViewById(R.id.save_car_info).performClick();
        return next(stepTwo, SimpleFragAct.class);
    }

    /**
     * Step three lists two models for SVW7167. Choosing row 1 and confirming in the popup sets
     * model "SVW7167-02" on both DataApi's current vehicle and the server's copy, and both report
     * isNormal(). It also opens the plan comparison page and finishes step three.
     */
    @Test
    public void stepThreeSetsThePickedModelOnTheServerAndTheDeviceThenOpensThePlans() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct stepThree = throughStepTwo("A" + plate());
        ListView list = (ListView) page(stepThree).getView().findViewById(R.id.car_model_list);
        assertEquals(2, list.getAdapter().getCount());
        // Passes the laid-out child at position 1, with id 1, as a real tap on the second model
        // would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        popup().getContentView().findViewById(R.id.addmodel_dialog_ok).performClick();

        SimpleFragAct plans = next(stepThree, SimpleFragAct.class);
        assertTrue(page(plans) instanceof ComparePriceFrag);
        assertTrue(stepThree.isFinishing());
        Vehicle car = DataApi.getCurrentVehicle();
        assertEquals("SVW7167-02", car.model.vehicleTypeId);
        assertTrue(car.isNormal());
        VehicleData cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertEquals("SVW7167-02", cars.vehicles.get(0).model.vehicleTypeId);
        assertTrue(cars.vehicles.get(0).isNormal());
    }

    /**
     * With the car deleted on the server between steps two and three, confirming a model fails.
     * The failure toast shows, step three stays open, and no "event car_updateModel" line is
     * logged under the MobclickAgent tag.
     */
    @Test
    public void stepThreeTellsOfAModelTheServerRefusesAndLogsNoChange() throws Exception {
        UserInfo user = approvedUser();
        SimpleFragAct stepThree = throughStepTwo("A" + plate());
        // The car is deleted meanwhile, so the server refuses its model.
        VehicleData cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        // The car fetched just before is the server's copy, and it is passed to DEL_CAR.
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.DEL_CAR, cars.vehicles.get(0), cb));
        ListView list = (ListView) page(stepThree).getView().findViewById(R.id.car_model_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.addmodel_dialog_ok).performClick();
        toast("车型设置失败");
        assertFalse(stepThree.isFinishing());
        // Every line ShadowLog kept for the tag is checked, and the line's own text becomes the
        // failure message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            assertFalse(item.msg, item.msg.equals("event car_updateModel"));
        }
    }

    /**
     * Waits through await() until the most recent toast has exactly this text; no toast, or a
     * toast with other text, keeps it waiting.
     */
    static void toast(String expected) throws Exception {
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Step one rejects, each with its own toast: an empty number, then a too-short "A123", then an
     * owner made only of a space, with the number "A12345" now accepted. None of the three clicks
     * starts step two.
     */
    @Test
    public void stepOneChecksThePlateAndTheOwner() throws Exception {
        approvedUser();
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        idle();
        View root = stepOne(tabs).getView();
        View next = root.findViewById(R.id.next_step);
        type(root, R.id.car_number, "");
        next.performClick();
        toast("请输入车牌号码");
        type(root, R.id.car_number, "A123");
        next.performClick();
        toast("请输入正确的车牌号码");
        type(root, R.id.car_number, "A12345");
        type(root, R.id.car_vin, " ");
        next.performClick();
        toast("请输入车主姓名");
        // The main looper is drained before the check, so the null result also covers work queued
        // by the clicks.
        idle();
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    /**
     * Each save meets one check of step two. The first three saves run with no registration date
     * picked yet. "E12 345" fails the engine number, and a 16-character frame number fails, while
     * the 17-character one is accepted. An engine number equal to the frame number fails. A brand
     * model code with no models found gives its own toast, and step three does not open.
     */
    @Test
    public void stepTwoChecksEngineNumberAndVinAndTellsOfACarWithNoModels() throws Exception {
        approvedUser();
        CarAddDetailAct stepTwo = throughStepOne("A" + plate());
        View root = page(stepTwo).getView();
        View save = root.findViewById(R.id.save_car_info);
        fillStepTwo(root, "E12 345", "LSVAA4180E2123456", "SVW7167");
        save.performClick();
        toast("请输入正确的发动机号");
        fillStepTwo(root, "E1234567", "LSVAA4180E212345", "SVW7167");
        save.performClick();
        toast("请输入正确的车架号");
        fillStepTwo(root, "LSVAA4180E2123456", "LSVAA4180E2123456", "SVW7167");
        save.performClick();
        toast("发动机号不能和车架号一样");
        fillStepTwo(root, "E1234567", "LSVAA4180E2123456", "XYZ9999");
        pickDate(root, R.id.register_date, 2015, 0, 5);
        save.performClick();
        toast("未能获取到车型信息，请您检查信息是否填写有误。");
        assertNull(shadowOf(stepTwo).getNextStartedActivity());
    }

    @Test
    public void theMockCarPickedInADebugBuildFillsStepsOneAndTwoAndReachesItsModels() throws Exception {
        approvedUser();
        // AppConfig.debuggable is a static field that the following tests also see, so its value
        // is kept here and put back in the finally block.
        boolean debuggable = AppConfig.debuggable;
        AppConfig.debuggable = true;
        MockConfig.setCarTestEnabled(true);
        try {
            // The controller is kept so that TabAct can later be paused and resumed.
            ActivityController<TabAct> controller = Robolectric.buildActivity(TabAct.class).setup();
            TabAct tabs = controller.get();
            idle();
            View root = stepOne(tabs).getView();
            TextView mockButton = (TextView) root.findViewById(R.id.title_right_button);
            assertEquals("测试车辆", mockButton.getText().toString());
            mockButton.performClick();
            SimpleFragAct picker = next(tabs, SimpleFragAct.class);
            View pickerRoot = page(picker).getView();
            pickerRoot.findViewById(R.id.mockdata_brand).performClick();
            // Brand 1 in the popup list turns the picker's title to 丰田, and the first car of the
            // list below is then chosen, which finishes the picker.
            ListView brands = (ListView) popup().getContentView();
            brands.performItemClick(null, 1, 1);
            assertEquals("丰田", text(pickerRoot, R.id.txt_title));
            ListView cars = (ListView) pickerRoot.findViewById(R.id.listview);
            cars.performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());

            // Pausing and resuming TabAct takes the place of returning to it from the finished
            // picker; the step-one fields are read after that.
            controller.pause().resume();
            assertEquals("京", text(root, R.id.city_prefix));
            assertEquals("C34567", text(root, R.id.car_number));
            assertEquals("王芳", text(root, R.id.car_vin));
            assertEquals("北京", text(root, R.id.city_name));
            root.findViewById(R.id.next_step).performClick();
            CarAddDetailAct stepTwoPage = next(tabs, CarAddDetailAct.class);
            View stepTwo = page(stepTwoPage).getView();
            // Step two arrives already filled with the mock car's engine number, frame number,
            // model code and registration date, so a single save reaches step three.
            assertEquals("1ZR0000003", text(stepTwo, R.id.engine_number));
            assertEquals("LFMAP22C0D0000003", text(stepTwo, R.id.frame_number));
            assertEquals("GTM7250", text(stepTwo, R.id.car_engine));
            assertEquals("2013-11-25", text(stepTwo, R.id.register_date));
            stepTwo.findViewById(R.id.save_car_info).performClick();
            assertTrue(page(next(stepTwoPage, SimpleFragAct.class)) instanceof CarModelFrag);
        } finally {
            // selectedEntry is static; it is cleared here so that the picked mock car does not
            // carry into later tests.
            MockConfig.selectedEntry = null;
            AppConfig.debuggable = debuggable;
        }
    }
}
