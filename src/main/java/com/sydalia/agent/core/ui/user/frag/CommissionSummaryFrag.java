/*
 * Shows the current user's commission summary as a pull-to-refresh list using a MonthlyAdapter.
 * initView takes the uid from DataApi.getCurrentUser() and starts loadData. loadData sends
 * DataApi.getCommissionSummary with a CommissionSummaryCallback. CommissionItemClickListener
 * handles row taps, and CommissionSummaryRefreshListener handles pulls. The loading bar shows
 * states only until stopShowingLoading clears showLoading. The request is cancelled in onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.view.View;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.ui.user.adapter.MonthlyAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

import java.util.ArrayList;

public class CommissionSummaryFrag extends SimpleFrag implements View.OnClickListener {

    MonthlyAdapter adapter;
    SwipeRefreshListView listView;
    boolean loading;
    long uid;
    /**
     * Starts true so the first load shows on the LoadingBar. stopShowingLoading turns it off for
     * good.
     */
    boolean showLoading = true;
    LoadingBar loadingBar;
    private RequestHandle request;

    public static void start(Context context) {
        FragmentArgs fragmentArgs = buildPage();
        SimpleFragAct.start(context, fragmentArgs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_commission_summary;
    }

    /**
     * Public so other pages can get the same title and fragment class without starting an
     * activity.
     */
    public static FragmentArgs buildPage() {
        FragmentArgs fragmentArgs = new FragmentArgs(R.string.person_commission,
                CommissionSummaryFrag.class);
        return fragmentArgs;
    }

    void stopShowingLoading() {
        showLoading = false;
    }

    /**
     * The toast always appears. RELOAD is set only while the bar is still in use.
     */
    void onLoadFailed() {
        showToast("获取失败");
        if (showLoading) {
            loadingBar.setState(LoadingState.RELOAD);
        }
    }

    @Override
    protected final void initView() {
        // Requires a current user, because .uid is read directly from it.
        uid = DataApi.getCurrentUser().uid;
        loadingBar = (LoadingBar) findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);

        listView = (SwipeRefreshListView) findView(R.id.list_commission_summary);
        listView.setOnRefreshListener(new CommissionSummaryRefreshListener(this));

        adapter = new MonthlyAdapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setDivider(getResources().getDrawable(R.drawable.common_line));
        // Row spacing is 10dp converted to pixels.
        listView.setDividerHeight(DensityUtil.dip2px(context, 10.0f));
        listView.setOnItemClickListener(new CommissionItemClickListener(this));

        loadData();
    }

    final void loadData() {
        // A call made while loading is true is ignored. This class never sets that flag itself.
        if (!loading) {
            boolean canConnect = NetworkUtil.isConnected(context);
            if (!canConnect) {
                showToastRes(R.string.no_connection);
                // When offline, the refresh spinner is stopped, and NOCONNECTION is shown only
                // while showLoading holds.
                listView.setRefreshing(false);
                if (showLoading) {
                    loadingBar.setState(LoadingState.NOCONNECTION);
                }
            } else {
                if (showLoading) {
                    loadingBar.setState(LoadingState.START);
                }
                request = DataApi.getCommissionSummary(uid, new CommissionSummaryCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar) {
            // Only taps on the bar that can reload trigger a new request.
            if (loadingBar.canReload()) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }
}
