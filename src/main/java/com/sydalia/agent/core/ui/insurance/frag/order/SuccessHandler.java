/*
 * Handler on the given looper: each message, whatever its content, marks the fragment's connect
 * step successful and then calls submit.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydalia.agent.core.ui.insurance.view.ViewState;

final class SuccessHandler extends Handler {
    final InsuranceOrderCreateFrag frag;

    SuccessHandler(InsuranceOrderCreateFrag frag, Looper mainLooper) {
        super(mainLooper);
        this.frag = frag;
    }

    @Override
    public final void handleMessage(Message msg) {
        frag.connectStep.setState(ViewState.SUCCESS);
        frag.submit();
    }
}
