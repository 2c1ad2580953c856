/*
 * Forwards a news request's lifecycle to NewsListFrag: loading is true from start to finish, a
 * response whose success flag is set goes to onNewsLoaded, and any other outcome goes to
 * onLoadFailed.
 */
package com.sydalia.agent.core.ui.news.frag;

import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.core.data.api.response.NewsListResponse;

final class NewsListCallback implements ApiCallback {

	final NewsListFrag frag;
	
	NewsListCallback(NewsListFrag frag) {
		this.frag = frag;
	}

	@Override
	public final void onStart() {
		frag.loading = true;
	}

	@Override
	public final void onSuccess(Object result) {
		NewsListResponse resp = (NewsListResponse) result;
		if (resp.success) {
			frag.onNewsLoaded(resp.newsItems);
		} else {
			frag.onLoadFailed();
		}
	}

	@Override
	public final void onFailure() {
		frag.onLoadFailed();
	}

	@Override
	public final void onFinish() {
		frag.loading = false;
	}
}
