package com.android.util.net.http;

/**
 * A request under way. cancel() stops its callbacks; it may be called at any time, more than once.
 */
public interface RequestHandle {

    void cancel();
}
