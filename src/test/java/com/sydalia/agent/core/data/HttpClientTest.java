/*
 * Tests the order of callback events a request reports, logged by a Recorder, in three cases: a
 * port with nothing listening, a reply the generic parser cannot turn into a response, and a
 * cancelled call. Each failure reports start, failure and finish in that order; a cancelled call
 * reports only start.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.util.http.HttpClient;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.api.DataApi;
import com.sydalia.agent.core.data.api.response.NewsCategoryResponse;
import com.sydalia.agent.core.data.base.ApiRequest;
import com.sydalia.agent.core.data.base.ResponseParser;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

/** How a call reports what can go wrong: no server, no reply it can parse, a cancelled call. */
public class HttpClientTest extends ServerTest {

    @Test
    public void aServerThatCannotBeReachedIsAFailure() throws Exception {
        String path = ApiPaths.newsCategory;
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiPaths.newsCategory = "http://127.0.0.1:" + closedPort + "/news/category.json";
        try {
            Recorder recorder = new Recorder();
            DataApi.fetchNewsCategories(recorder);
            recorder.await();
            assertEquals(Arrays.asList("start", "failure", "finish"), recorder.events);
        } finally {
            // The path is a shared static, so it is restored even when the test fails and other
            // tests keep the working address.
            ApiPaths.newsCategory = path;
        }
    }

    @Test
    public void aReplyThatIsNotTheServersJsonIsAFailure() throws Exception {
        Recorder recorder = new Recorder();
        // The banner reply read with a plain ResponseParser is the case this test uses for a reply
        // that cannot be parsed.
        ApiRequest request = new ApiRequest(ApiPaths.bannerList, recorder, new ResponseParser());
        request.setBody(request.buildBody());
        HttpClient.getInstance().execute(request);
        recorder.await();

        assertEquals(Arrays.asList("start", "failure", "finish"), recorder.events);
    }

    @Test
    public void aCancelledCallReportsNothingMore() throws Exception {
        Recorder cancelled = new Recorder();
        RequestHandle handle = DataApi.fetchNewsCategories(cancelled);
        handle.cancel();

        // A later call has had its reply, and the main looper has run what was posted to it.
        NewsCategoryResponse later = call(DataApi::fetchNewsCategories);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, later.categories.size());
        assertEquals(Collections.singletonList("start"), cancelled.events);
        // Cancelling a second time must not throw.
        handle.cancel();
    }
}
