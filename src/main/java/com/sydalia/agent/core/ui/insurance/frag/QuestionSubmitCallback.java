/*
 * Callback for submitting questionnaire answers: the given button, if any, is disabled for the
 * call's duration, and a successful RiskPolicy opens QuestionResultFrag.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.RiskPolicy;

import common.widget.dialog.loading.LoadingDialog;

final class QuestionSubmitCallback implements ApiCallback {
    final QuestionFrag frag;
    private final LoadingDialog loader;
    private final View button;

    QuestionSubmitCallback(QuestionFrag frag, View button, LoadingDialog loader) {
        this.frag = frag;
        this.button = button;
        this.loader = loader;
    }

    @Override
    public final void onStart() {
        // button may be null and is checked each time; loader is dismissed in onFinish without a
        // check, so it must not be null.
        if (button != null) {
            button.setEnabled(false);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        RiskPolicy policy = (RiskPolicy) result;
        if (policy.success) {
            QuestionResultFrag.launch(frag.getActivity(), policy);
        } else {
            frag.showToast("");
        }
    }

    @Override
    public final void onFailure() {
        frag.showToast("");
    }

    @Override
    public final void onFinish() {
        if (button != null) {
            button.setEnabled(true);
        }
        // Dismissing here closes the loader after success and failure alike.
        loader.dismiss();
    }
}
