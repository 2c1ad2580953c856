package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.common.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that run the app's calls against the server's stand-in, started once on the
 * address of the base_url setting, and the steps that bring an agent and a car to where a test
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /** An ID number with a valid check character. */
    protected static final String VALID_ID = "11010519491231002X";

    protected static StubServer server;

    private static int phones;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(Uri.parse(AppConfig.baseUrl).getPort());
        }
    }

    /**
     * Lets no reply outlive its test: the app's calls still under way are answered, and their
     * callbacks run, in the test that made them.
     */
    @After
    public void settle() throws InterruptedException {
        await(() -> server.quiet(100));
    }

    /** Records what a request reports, in order. */
    public static final class Recorder implements ApiCallback {
        public final List<String> events = new ArrayList<>();
        public Object result;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            events.add("success");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        /** Runs the main looper until the request has finished, and returns its result. */
        @SuppressWarnings("unchecked")
        public <T> T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!events.contains("finish") && System.currentTimeMillis() < end) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("request did not finish: " + events, events.contains("finish"));
            return (T) result;
        }
    }

    protected interface Request {
        RequestHandle send(ApiCallback callback);
    }

    /** Sends the request, waits for it and returns what its parser made of the reply. */
    protected static <T> T call(Request request) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.send(recorder);
        T result = recorder.await();
        assertEquals(Arrays.asList("start", "success", "finish"), recorder.events);
        return result;
    }

    /** Runs the activity the intent names, as Android launches it, and lets its posted work run. */
    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (replies come on worker threads), 20 s at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** The page that a SimpleFragAct shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity activity) {
        return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and runs it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) open(intent);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String newPhone() {
        return String.format("139%04d%04d", System.nanoTime() / 1000 % 10000, ++phones % 10000);
    }

    protected static UserData login(String phone) throws InterruptedException {
        BaseResponse sent = call(cb -> DataApi.sendSmsCode(phone, cb));
        assertTrue(sent.msg, sent.success);
        return call(cb -> DataApi.checkVerifyCode(phone, server.smsCode(phone), cb));
    }

    /** A new agent, registered, enrolled and approved, logged in on this device. */
    protected static UserInfo approvedUser() throws InterruptedException {
        String phone = newPhone();
        UserInfo user = login(phone).info;
        user.name = "李明";
        user.cardNo = VALID_ID;
        user.bankAccountName = "李明";
        user.bankCardNo = "6222021234567890";
        user.bankBranch = "北京西城支行";
        call(cb -> DataApi.updateUserInfo(user, cb));
        user.idCardFacade = "id-front.jpg";
        user.idCardBack = "id-back.jpg";
        user.bankCardFacade = "bank-card.jpg";
        call(cb -> DataApi.uploadIdCards(user, cb));
        login(phone);
        return DataApi.getCurrentUser();
    }

    /** A new car of user with its model chosen, so that it can be quoted. */
    protected static Vehicle quotableCar(UserInfo user) throws InterruptedException {
        Vehicle car = new Vehicle();
        car.licenseNo = "京A" + newPhone().substring(6);
        car.owner = "李明";
        car.region = "北京";
        VehicleData added = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, car, cb));
        assertTrue(added.msg, added.success);
        car.engineNo = "E1234567";
        car.vin = "LSVAA4180E2123456";
        car.brandModel = "SVW7167";
        car.enrollDate = 1420070400000L;
        VehicleData detail = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD_DETAIL, car, cb));
        car.model = detail.models.get(0);
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.UPDATE_MODEL, car, cb));
        return car;
    }
}
