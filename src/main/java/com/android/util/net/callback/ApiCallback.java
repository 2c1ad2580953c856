package com.android.util.net.callback;

/**
 * What a request reports, always on the main thread and in this order: onStart, then onSuccess
 * with what the request's parser returned (a refusal too: check its success flag) or onFailure
 * when the server can't be reached or its reply can't be parsed, then onFinish. A cancelled
 * request reports nothing more.
 */
public interface ApiCallback {

    void onStart();

    void onSuccess(Object result);

    void onFailure();

    void onFinish();
}
