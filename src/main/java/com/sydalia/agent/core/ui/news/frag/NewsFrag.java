/*
 * Shows news as category tabs above a ViewPager of NewsListFrag pages. initView wires the views
 * and calls loadNews, which requests the category list unless a request is in flight or there is
 * no connection. NewsLoadCallback then calls showCategories or showReload and clears loading.
 * showCategories builds one tab TextView per category and a NewsPagerAdapter over the same list,
 * so tab and page indexes match. TabClickListener and NewsPageChangeListener share the tab
 * highlighting through currentTab and the two color fields.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.api.DataApi;
import com.sydalia.agent.core.data.api.entity.NewsCategory;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.ui.TitleBarView;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import android.support.v4.view.ViewPager;

import java.util.List;

public class NewsFrag extends SimpleFrag implements View.OnClickListener {

    LoadingBar loadingBar;
    HorizontalScrollView tabScroll;
    LinearLayout tabContainer;
    ViewPager pager;
    /**
     * Index of the highlighted tab. It starts at 0 to match the first tab colored in
     * showCategories and is updated only by NewsPageChangeListener.
     */
    int currentTab;
    int unselectedColor = Color.parseColor("#cfcfcf");
    int selectedColor = Color.WHITE;

    private RequestHandle request;
    /**
     * Set before the category request and cleared in NewsLoadCallback.onFinish; while it is true,
     * loadNews returns at once.
     */
    boolean loading;

    // Builds one tab per category and attaches the pages.
    void showCategories(List list) {
        int count = list.size();
        tabContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            String category = ((NewsCategory) list.get(i)).name;
            TextView view = new TextView(context);
            view.setText(category);
            view.setTextSize(15);
            view.setTextColor(unselectedColor);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Converts 25 dp to pixels for the current screen density, so every tab gets the same
            // horizontal padding on any screen.
            int pad = DensityUtil.dip2px(context, 25);
            view.setPadding(pad, 0, pad, 0);
            view.setGravity(Gravity.CENTER);
            // Each listener keeps its own index i, so a tap moves the pager to the matching page.
            view.setOnClickListener(new TabClickListener(this, i));
            tabContainer.addView(view, lp);
        }
        // An empty category list has no first tab to highlight.
        if (count > 0)
            ((TextView) tabContainer.getChildAt(0)).setTextColor(selectedColor);
        findView(R.id.tab_divider).setVisibility(View.GONE);

        NewsPagerAdapter adapter = new NewsPagerAdapter(this,
                getChildFragmentManager(), list);
        pager.setAdapter(adapter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.news_frag;
    }

    @Override
    protected final void initView() {
        TitleBarView titleBar = findView(R.id.nav_bar);
        titleBar.setTitle(R.string.title_news);
        titleBar.backButton.setVisibility(View.GONE);

        loadingBar = findView(R.id.load_bar);
        loadingBar.setOnClickListener(this);
        tabScroll = findView(R.id.tab_scroll);
        tabContainer = findView(R.id.tab_container);
        pager = findView(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, so nearby category lists
        // keep their fragments while the user swipes.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new NewsPageChangeListener(this));
        loadNews();
    }

    protected final void showReload() {
        loadingBar.setState(LoadingState.RELOAD);
    }

    private void loadNews() {
        if (loading) {
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.toast_no_connectivity);
            loadingBar.setState(LoadingState.NOCONNECTION);
        } else {
            loadingBar.setState(LoadingState.START);
            loading = true;
            request = DataApi.fetchNewsCategories(new NewsLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the loading bar retry only when the bar reports that it can reload.
        if (v == loadingBar && loadingBar.canReload()) {
            loadNews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // request stays null until a loadNews call finds a connection, hence the check.
        if (request != null) {
            request.cancel();
        }
    }

}
