/*
 * Runs each HttpRequest's send() on a shared thread pool and posts the outcome to the main looper.
 * There the callback gets onSuccess or onFailure, then onFinish. The returned Task is both the
 * Runnable and the RequestHandle. Its cancel() sets a flag that the posted runnable reads, and it
 * interrupts the pooled work.
 */
package com.android.util.http;

import android.os.Handler;
import android.os.Looper;

import com.android.util.http.request.HttpRequest;
import com.android.util.net.callback.ApiCallback;
import com.android.util.net.http.RequestHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs requests on worker threads and reports each to its callback on the main thread.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * A cached pool starts a new thread when none is idle, so requests don't wait behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onStart at once, on the calling (main) thread, then sends the request off that thread.
     */
    public RequestHandle execute(HttpRequest request) {
        Task task = new Task(request);
        // Runs before submission, so onStart comes before any result; if it throws, the request is
        // never sent.
        request.getCallback().onStart();
        // The handle is returned only after future is set, so a caller's cancel() can reach the
        // running task.
        task.future = executor.submit(task);
        return task;
    }

    private static final class Task implements Runnable, RequestHandle {
        private final HttpRequest request;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;
        volatile Future<?> future;

        Task(HttpRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            Object result;
            boolean success;
            // Any exception from send(), including one from the parser or an interrupt after
            // cancel(), turns into onFailure.
            try {
                result = request.send();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
                success = false;
            }
            final Object reply = result;
            final boolean ok = success;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread, so a cancel() made before this runs drops both
                    // the result and onFinish.
                    if (cancelled) {
                        return;
                    }
                    ApiCallback callback = request.getCallback();
                    if (ok) {
                        callback.onSuccess(reply);
                    } else {
                        callback.onFailure();
                    }
                    // Checked again because onSuccess or onFailure may call cancel() themselves,
                    // which then skips onFinish.
                    if (!cancelled) {
                        callback.onFinish();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            cancelled = true;
            Future<?> f = future;
            if (f != null) {
                f.cancel(true);
            }
        }
    }
}
