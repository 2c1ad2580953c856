/*
 * Loads the questionnaire for QuestionFrag, moving its loading bar from START to SUCCESS and
 * keeping loadRequested true while the call runs.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.model2.QuestionList;
import com.sydalia.agent.core.data.cache.QuoteCache;

import common.widget.LoadingState;

final class QuestionLoadCallback implements ApiCallback {
    final QuestionFrag frag;

    QuestionLoadCallback(QuestionFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onStart() {
        frag.loadRequested = true;
        frag.loadingBar.setState(LoadingState.START);
    }

    @Override
    public final void onSuccess(Object result) {
        QuestionList data = (QuestionList) result;
        if (data.success) {
            // A good result is cached as the QuoteCache snapshot and stored on the fragment before
            // showQuestionnaire runs; the bar becomes SUCCESS only after the questionnaire is
            // shown.
            QuoteCache.setSnapshot(data);
            frag.questionnaire = data;
            frag.showQuestionnaire();

            frag.loadingBar.setState(LoadingState.SUCCESS);
        } else {
            // An unsuccessful response and a network failure share QuestionFrag.onLoadFailed.
            QuestionFrag.onLoadFailed(frag);
        }
    }

    @Override
    public final void onFailure() {
        QuestionFrag.onLoadFailed(frag);
    }

    @Override
    public final void onFinish() {
        frag.loadRequested = false;
    }
}
