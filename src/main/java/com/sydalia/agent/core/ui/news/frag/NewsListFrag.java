/*
 * Shows one category's news as a paged list. Each page is fetched with DataApi.fetchNewsList,
 * using the id of the last shown item as the cursor. loadPage starts a request, NewsListCallback
 * reports to onNewsLoaded or onLoadFailed, and LoadMoreScrollListener or the footer's
 * RetryClickListener ask for the next page. Until a first page has loaded, progress and errors go
 * to the full-screen loadingBar; after that they appear only in the list footer through setState.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.api.DataApi;
import com.sydalia.agent.core.data.api.entity.NewsItem;
import com.sydalia.agent.core.ui.news.adapter.NewsAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.LoadingState;

import java.util.List;

public class NewsListFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String category;

    ListView listView;
    NewsAdapter adapter;
    View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    LoadingBar loadingBar;
    private RequestHandle request;
    /**
     * Id of the last item in the adapter, sent as the paging cursor; it is 0 until the first page
     * arrives.
     */
    long lastId;
    boolean footerAdded;
    boolean loading;
    /**
     * A page with fewer items than this is taken as the end of the list.
     */
    private final int pageSize = 7;
    boolean hasMore = true;
    /**
     * Stays true until a page with at least one item has loaded, and decides whether state is also
     * shown on loadingBar.
     */
    boolean firstLoad = true;

    public static Bundle newArguments(String category) {
        Bundle args = new Bundle();
        // The key "code" must match the one read in initView.
        args.putString("code", category);
        return args;
    }

    // Appends a loaded page; a short page means there is nothing more to load.
    void onNewsLoaded(List list) {
        // For example, a first page of 7 items keeps hasMore true and adds the footer; a later
        // page of 3 sets hasMore false and shows FINISHED. A first page under 7 never gets a
        // footer, so this setState call changes nothing.
        if (list.size() < pageSize) {
            hasMore = false;
            setState(LoadState.FINISHED);
        }
        if (adapter == null) {
            if (hasMore) {
                // The footer is attached before setAdapter, because older ListView versions accept
                // footers only before an adapter is set.
                listView.addFooterView(footerView);
                footerAdded = true;
            }
            adapter = new NewsAdapter(context, list);
            listView.setAdapter(adapter);
        } else {
            List merged = adapter.getItems();
            merged.addAll(list);
            adapter.setItems(merged);
        }
        List<NewsItem> items = adapter.getItems();
        if (items.isEmpty()) {
            loadingBar.setState(LoadingState.EMPTY);
        } else {
            // Cursor for the next request, taken from the last item after the merge.
            lastId = items.get(items.size() - 1).id;
            if (firstLoad) {
                loadingBar.setState(LoadingState.SUCCESS);
            }
            firstLoad = false;
        }
    }

    private void setState(final LoadState state) {
        if (footerAdded) {
            footerText.setText(state.message);
            switch (state) {
                case START:
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                case NOCONNECTION:
                case FAIL:
                    footerProgress.setVisibility(View.GONE);
                    break;
                case FINISHED:
                    footerProgress.setVisibility(View.GONE);
                    // A disabled footer no longer delivers taps to RetryClickListener, so no retry
                    // happens after the end of the list.
                    footerView.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    void onLoadFailed() {
        // A failed first page leaves the full-screen bar in RELOAD, so a tap on it retries through
        // onClick.
        if (firstLoad) {
            loadingBar.setState(LoadingState.RELOAD);
        }
        setState(LoadState.FAIL);
    }

    final void loadPage() {
        // Scroll and retry triggers can fire repeatedly; the loading flag stops a second request.
        if (loading) {
            return;
        }

        if (!NetworkUtil.isConnected(context)) {
            if (firstLoad) {
                loadingBar.setState(LoadingState.NOCONNECTION);
            }
            setState(LoadState.NOCONNECTION);
        } else {
            setState(LoadState.START);
            if (firstLoad) {
                loadingBar.setState(LoadingState.START);
            }
            // category comes from the fragment arguments; lastId is 0 on the first call.
            request = DataApi.fetchNewsList(category, lastId, new NewsListCallback(this));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.news_list_frag;
    }

    @Override
    protected final void initView() {
        Bundle b = getArguments();
        // Arguments must be built with newArguments; without them getArguments returns null and
        // this line throws.
        this.category = b.getString("code");
        loadingBar = findView(R.id.load_bar);
        loadingBar.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.load_list_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.load_upgrade_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_upgrade_text);
        footerView.setOnClickListener(new RetryClickListener(this));
        listView = findView(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        loadPage();
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar && loadingBar.canReload()) {
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        NewsItem item = ((List<NewsItem>) adapter.getItems()).get(position);
        String url = item.url;
        // Items without a URL are ignored; otherwise the item title becomes the web page's title.
        if (!TextUtils.isEmpty(url)) {
            Bundle args = WebViewFrag.buildArgs(url);
            SimpleFragAct.start(context, new FragmentArgs(item.title, WebViewFrag.class, args));
        }
    }

}
