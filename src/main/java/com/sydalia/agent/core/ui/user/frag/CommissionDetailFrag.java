/*
 * Shows the commission records of one user for the date held in a CommissionTotal. initView reads
 * the uid and the total from the arguments, sets up a pull-to-refresh list, and calls loadData.
 * loadData sends DataApi.queryByDate with a CommissionDetailCallback. The callback and
 * CommissionRefreshListener can call back into stopShowingLoading, onLoadFailed and loadData. The
 * LoadingBar shows states only while showLoading is true. The pending request is cancelled in
 * onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;
import com.sydalia.agent.core.ui.user.adapter.RecordAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

import java.util.ArrayList;

public class CommissionDetailFrag extends SimpleFrag implements View.OnClickListener {

    SwipeRefreshListView listView;
    RecordAdapter adapter;
    LoadingBar loadingBar;
    /**
     * Read in initView from "param_com_detail_uid". It is 0 when that key is absent.
     */
    private long uid;
    private CommissionTotal total;
    boolean loading;
    /**
     * Starts true, so the first load drives the LoadingBar. It stays false once stopShowingLoading
     * runs.
     */
    boolean showLoading = true;
    private RequestHandle request;

    /**
     * The keys used here must match the ones initView reads.
     */
    public static void start(Context context, long uid, CommissionTotal commissionTotal) {
        Bundle args = new Bundle();
        args.putLong("param_com_detail_uid", uid);
        args.putSerializable("param_com_total", commissionTotal);
        SimpleFragAct.start(context, new FragmentArgs("佣金明细", CommissionDetailFrag.class,
                args));
    }

    void stopShowingLoading() {
        showLoading = false;
    }

    /**
     * Always shows the toast, but switches the bar to RELOAD only while showLoading is true.
     */
    void onLoadFailed() {
        showToast("获取失败");
        if (showLoading) {
            loadingBar.setState(LoadingState.RELOAD);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_commission_detail;
    }

    @Override
    protected final void initView() {
        uid = getArguments().getLong("param_com_detail_uid");
        // total must be non-null, because loadData reads total.date.
        total = (CommissionTotal) getArguments().getSerializable("param_com_total");
        loadingBar = (LoadingBar) findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);

        listView = (SwipeRefreshListView) findView(R.id.list_commission_detail);
        listView.setOnRefreshListener(new CommissionRefreshListener(this));

        adapter = new RecordAdapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setDivider(getResources().getDrawable(R.drawable.common_line));
        // The 10dp spacing is converted to pixels for the current density.
        listView.setDividerHeight(DensityUtil.dip2px(context, 10.0f));

        loadData();
    }

    // 重新加载
    final void loadData() {
        // Does nothing while loading is true. This class only reads that flag and never sets it.
        if (!loading) {
            boolean canConnect = NetworkUtil.isConnected(context);
            if (!canConnect) {
                showToastRes(R.string.no_connection);
                // Stops the pull-to-refresh spinner, so a refresh made offline does not keep
                // spinning.
                listView.setRefreshing(false);
                if (showLoading) {
                    loadingBar.setState(LoadingState.NOCONNECTION);
                }
            } else {
                if (showLoading) {
                    loadingBar.setState(LoadingState.START);
                }
                // 发数据请求
                request = DataApi.queryByDate(uid, total.date,
                        new CommissionDetailCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar) {
            // A tap starts a reload only when the bar reports that it can reload.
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
