/*
 * A callback that prints its request index when a response reports success; every other hook is
 * empty. The printed order shows which of JunitFrag's requests succeeded and in what order they
 * returned.
 */
package com.sydalia.agent.core.ui.mock;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.base.BaseResponse;

final class IndexLogCallback implements ApiCallback {
    private final int index;
    final JunitFrag frag;

    IndexLogCallback(JunitFrag frag, int index) {
        this.frag = frag;
        this.index = index;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.success) {
            System.out.println("" + index);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
