/*
 * Asks NewsListFrag.loadPage for the next page when scrolling stops with the last list position
 * visible and the fragment still expects more pages.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final NewsListFrag frag;

    LoadMoreScrollListener(NewsListFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer view: with 7 items plus the footer the count is 8, so the
        // check passes once position 7 is visible.
        if (frag.hasMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            frag.loadPage();
        }
    }

}
