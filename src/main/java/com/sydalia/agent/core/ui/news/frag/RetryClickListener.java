/*
 * Click handler that calls loadPage on the news list fragment it holds.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final NewsListFrag frag;
	
	RetryClickListener(NewsListFrag frag) {
		this.frag = frag;
	}

	@Override
	public final void onClick(View v) {
		frag.loadPage();
	}
}
