/*
 * Exercises the car list, a car's detail page and its licence photo upload against the test
 * server, driving the screens by view id under Robolectric. Cars are put on the server directly:
 * firstStepCar makes a car that has only been through step one, and quotableCar makes one ready
 * for quotes. The list's adapter, reached through list and row, is then read. Loading is
 * asynchronous, so each check on the list waits with await until the adapter reaches the expected
 * count. CommissionTest reuses pull for its own pull-to-refresh.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.common.DispatchURIActivity;
import com.sydalia.agent.core.ui.insurance.frag.QuestionFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddPhotoFrag;
import com.sydalia.agent.core.ui.user.frag.CarDetailFrag;
import com.sydalia.agent.core.ui.user.frag.CarListFrag;
import com.sydalia.agent.core.ui.user.frag.CarModelFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.ptr.material.SwipeRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/** The car list, a car's detail and its licence photo. */
public class CarListTest extends ServerTest {

    /**
     * The page fragment's view holds a SwipeRefreshListView with id car_list, and getListView
     * unwraps the ListView inside it.
     */
    static ListView list(Activity activity) {
        return ((SwipeRefreshListView) page(activity).getView().findViewById(R.id.car_list)).getListView();
    }

    /**
     * Builds the row for a position afresh from the adapter, with no view to recycle, so the row
     * can be read whether or not the list has laid it out.
     */
    static View row(ListView rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    /** A car that has gone through step 1 only, on the server and not on the device. */
    static Vehicle firstStepCar(UserInfo user, String plate) throws Exception {
        // The car carries only plate, owner and region. The method returns the local object, not
        // the server's reply, and if ADD fails the assertion reports the server's msg.
        Vehicle car = new Vehicle();
        car.licenseNo = plate;
        car.owner = "李明";
        car.region = "北京";
        VehicleData added = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, car, cb));
        assertTrue(added.msg, added.success);
        return car;
    }

    /**
     * The user's pull down on the list. Robolectric draws no frames, so the end of the spinner's
     * animation, on which the list is told to refresh, is delivered by hand.
     */
    static void pull(SwipeRefreshListView view) throws Exception {
        // All events share one timestamp, t. The finger goes down at y 10, moves in 20-pixel steps
        // from 20 to 300 (15 moves) and lifts at 300, a drag long enough that the view reports
        // refreshing straight after the up event.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 300; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
        assertTrue(view.isRefreshing());
        // onAnimationEnd is not public on View, so reflection opens it up. It is then invoked on
        // each child except the list, that is, the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) != view.getListView()) {
                animationEnd.invoke(view.getChildAt(i));
            }
        }
    }

    /**
     * The car list is opened from the user tab while offline, and its loading bar then offers a
     * reload. Back online, clicking the bar loads the one step-one car, which is marked as under
     * check. A second car added on the server appears after a pull. A quotable car appears after
     * the car.add broadcast, as the third row.
     */
    @Test
    public void theUserCentresCarListLoadsRetriesRefreshesAndReloadsOnAnAddedCar() throws Exception {
        UserInfo user = approvedUser();
        firstStepCar(user, "京A" + newPhone().substring(6));
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        idle();
        tabs.findViewById(R.id.tab_user).performClick();
        idle();
        ConnectivityManager network = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The original NetworkInfo is kept so the connection can be restored; setting null makes
        // the ConnectivityManager report no active network.
        shadowOf(network).setActiveNetworkInfo(null);
        tabs.findViewById(R.id.user_car_region).performClick();
        SimpleFragAct carList = next(tabs, SimpleFragAct.class);
        View root = page(carList).getView();
        LoadingBar bar = (LoadingBar) root.findViewById(R.id.loading_bar);
        assertTrue(bar.canReload());

        shadowOf(network).setActiveNetworkInfo(online);
        bar.performClick();
        ListView rows = list(carList);
        await(() -> rows.getAdapter().getCount() == 1);
        assertFalse(bar.isShowing());
        assertEquals("(审核中)", text(row(rows, 0), R.id.order_vehicle_under_check));

        firstStepCar(user, "京B" + newPhone().substring(6));
        pull((SwipeRefreshListView) root.findViewById(R.id.car_list));
        await(() -> rows.getAdapter().getCount() == 2);

        Vehicle quotable = quotableCar(user);
        // The broadcast alone, with no pull, must make the list reload.
        carList.sendBroadcast(new Intent("com.sydalia.intent.action.car.add"));
        await(() -> rows.getAdapter().getCount() == 3);
        assertEquals(quotable.licenseNo, text(row(rows, 2), R.id.order_vehicle_plate));
    }

    /**
     * With the user logged out, the car-list deep link passes through DispatchURIActivity to the
     * login page. After a login with the code the server sent, the app goes on to the car list.
     * Tapping the quotable car opens QuestionFrag, finishes the list and makes that car DataApi's
     * current vehicle.
     */
    @Test
    public void aLoginForTheCarListLeadsFromAQuotableCarToTheProductScreen() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        DataApi.logout();
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sydalia://qalist"))
                .setClass(RuntimeEnvironment.getApplication(), DispatchURIActivity.class));
        SimpleFragAct login = next(link, SimpleFragAct.class);
        View form = page(login).getView();
        ((EditText) form.findViewById(R.id.phone_number)).setText(user.phone);
        form.findViewById(R.id.get_code_button).performClick();
        // Waits for the code-sent toast, so the code request has been answered before
        // server.smsCode reads the code for this phone.
        await(() -> "验证码已发出".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.verify_code)).setText(server.smsCode(user.phone));
        form.findViewById(R.id.login_button).performClick();

        SimpleFragAct carList = next(login, SimpleFragAct.class);
        ListView rows = list(carList);
        await(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(row(rows, 0), 0, 0);
        SimpleFragAct product = next(carList, SimpleFragAct.class);
        assertTrue(page(product) instanceof QuestionFrag);
        assertTrue(carList.isFinishing());
        assertEquals(car.vehicleId, DataApi.getCurrentVehicle().vehicleId);
    }

    /**
     * The test starts the list through CarListFrag.start and builds the started activity by hand,
     * keeping its controller. On the detail page, the region row opens the city page, where hot
     * city 1 sets 上海 both on screen and on the server. The model row opens the list of two models,
     * where row 1 switches to the automatic version. The title button and its confirm dialog then
     * delete the car from both device and server, and after a pause and resume the list is empty.
     */
    @Test
    public void theCarDetailChangesRegionAndModelAndDeletesTheCarFromListAndDevice() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        CarListFrag.start(RuntimeEnvironment.getApplication(), null);
        ActivityController<SimpleFragAct> listController = Robolectric.buildActivity(SimpleFragAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SimpleFragAct carList = listController.get();
        ListView rows = list(carList);
        // Waits for one row and also for the loading bar to be hidden before the row is tapped.
        await(() -> rows.getAdapter().getCount() == 1 && !carList.findViewById(R.id.loading_bar).isShown());
        rows.performItemClick(row(rows, 0), 0, 0);
        SimpleFragAct detail = next(carList, SimpleFragAct.class);
        View root = page(detail).getView();
        assertEquals(car.licenseNo, text(root, R.id.car_detail_plate));
        assertEquals("北京", text(root, R.id.car_detail_region));
        assertEquals("大众朗逸 1.6L 手动舒适版", text(root, R.id.car_detail_model));

        root.findViewById(R.id.car_detail_region_row).performClick();
        SimpleFragAct cities = next(detail, SimpleFragAct.class);
        ((GridView) cities.findViewById(R.id.order_category)).performItemClick(null, 1, 1);
        // The city page has to finish before the detail shows the new region.
        await(cities::isFinishing);
        await(() -> "上海".equals(text(root, R.id.car_detail_region)));
        VehicleData cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertEquals("上海", cars.vehicles.get(0).region);

        root.findViewById(R.id.car_detail_model_row).performClick();
        SimpleFragAct models = next(detail, SimpleFragAct.class);
        assertTrue(page(models) instanceof CarModelFrag);
        ListView modelRows = (ListView) models.findViewById(R.id.car_model_list);
        assertEquals(2, modelRows.getAdapter().getCount());
        modelRows.performItemClick(modelRows.getChildAt(1), 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addmodel_dialog_ok).performClick();
        await(models::isFinishing);
        assertEquals("大众朗逸 1.6L 自动舒适版", text(root, R.id.car_detail_model));
        // The changed model reloads the list below (car.add); its reply comes before the car is deleted.
        await(() -> "SVW7167-02".equals(((Vehicle) rows.getAdapter().getItem(0)).model.vehicleTypeId));

        detail.findViewById(R.id.title_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_confirm_dialog_positive).performClick();
        await(detail::isFinishing);
        // getVehicles reads the device's copy of the user's cars; the server's copy is checked at
        // the end.
        assertTrue(DataApi.getVehicles(user.uid).isEmpty());
        listController.pause().resume();
        // After a pause and resume of the list's activity, the adapter holds no rows.
        assertEquals(0, rows.getAdapter().getCount());
        cars = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertTrue(cars.vehicles.isEmpty());
    }

    /**
     * The photo page, opened from the detail, shows its region panel once 100 ms of looper time
     * have passed. Starting to choose sends an ACTION_PICK for a result. The result carries a
     * content URI that the shadow content resolver serves as a 40 by 30 JPEG. Next step then has
     * to finish the page.
     */
    @Test
    public void theLicencePhotoPickedThroughThePanelIsUploadedForTheCar() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        CarDetailFrag.start(RuntimeEnvironment.getApplication(), car, null);
        Activity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail.findViewById(R.id.car_detail_photo).performClick();
        SimpleFragAct photo = next(detail, SimpleFragAct.class);
        assertTrue(page(photo) instanceof CarAddPhotoFrag);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.region_panel_outer).getVisibility());

        photo.findViewById(R.id.region_panel_start_choosing).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes the bitmap at JPEG quality 90 into memory; the supplier below serves those
        // bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The supplier makes a new stream on each call, so the image can be opened more than once.
        shadowOf(photo.getContentResolver()).registerInputStreamSupplier(image,
                () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        photo.findViewById(R.id.next_step).performClick();
        await(photo::isFinishing);
    }
}
