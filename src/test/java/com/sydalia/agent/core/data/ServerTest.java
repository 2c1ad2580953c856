package com.sydalia.agent.core.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.common.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Base of the tests that run the app's calls against the server's stand-in, started once on the
 * address of the base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(Uri.parse(AppConfig.baseUrl).getPort());
        }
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
}
