package com.android.util.net.callback;

/**
 * An ApiCallback that ignores every step but the result.
 */
public abstract class SimpleApiCallback implements ApiCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
