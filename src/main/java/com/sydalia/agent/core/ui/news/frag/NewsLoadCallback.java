/*
 * Receives the result of the category request from NewsFrag.loadNews. A successful response builds
 * the tabs and pages and sets the loading bar to SUCCESS, while a failed or unsuccessful one shows
 * the reload state. onFinish clears the fragment's loading flag so loadNews can run again.
 */
package com.sydalia.agent.core.ui.news.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.api.response.NewsCategoryResponse;

import common.widget.LoadingState;

final class NewsLoadCallback implements ApiCallback {

    final NewsFrag frag;

    NewsLoadCallback(NewsFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object resultObj) {
        NewsCategoryResponse response = (NewsCategoryResponse) resultObj;
        if (response.success) {
            frag.showCategories(response.categories);
            frag.loadingBar.setState(LoadingState.SUCCESS);
        } else {
            frag.showReload();
        }
    }

    @Override
    public final void onFailure() {
        frag.showReload();
    }

    @Override
    public final void onFinish() {
        frag.loading = false;
    }

}
