/*
 * Lists the current user's saved insurance quote marks, and opens MarkDetailFrag for a tapped row.
 * initView first shows the list from DataApi.getInsuranceMarks(uid), then loadData asks the
 * network through getInsuranceMarkList with a MarkListCallback. The LoadingBar is used only when
 * that first list was empty. onResume reads the list from DataApi again, so changes made on the
 * detail page show up when the user returns. The request is cancelled in onDestroy.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.ui.user.adapter.FavoriteAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

import java.util.List;

public class MarkListFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    SwipeRefreshListView listView;
    LoadingBar loadingBar;
    FavoriteAdapter adapter;
    boolean loading;
    private RequestHandle request;
    private long uid;
    /**
     * Defaults to false. It is set to true only when the first list is empty, and
     * stopShowingLoading clears it.
     */
    boolean showLoading;

    public static void start(Context context) {
        FragmentArgs fragmentArgs = new FragmentArgs(R.string.person_insurance_quote,
                MarkListFrag.class);
        SimpleFragAct.start(context, fragmentArgs);
    }

    void stopShowingLoading() {
        showLoading = false;
    }

    /**
     * Unlike the commission pages, it shows no toast, only RELOAD, and only while the bar is in
     * use.
     */
    void onLoadFailed() {
        if (showLoading) {
            loadingBar.setState(LoadingState.RELOAD);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_quote_collection;
    }

    @Override
    protected final void initView() {
        uid = DataApi.getCurrentUser().uid;
        listView = findView(R.id.list_view);
        List<InsuranceMark> data = DataApi.getInsuranceMarks(uid);
        adapter = new FavoriteAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new MarkListRefreshListener(this));
        loadingBar = findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);
        // With no list to show yet, the first load drives the LoadingBar.
        if (data.isEmpty()) {
            showLoading = true;
        }
        loadData();
    }

    final void loadData() {
        // Ignored while loading is true. This class never sets that flag.
        if (!loading) {
            boolean canConnect = NetworkUtil.isConnected(context);
            if (!canConnect) {
                showToastRes(R.string.no_connection);
                if (showLoading) {
                    loadingBar.setState(LoadingState.NOCONNECTION);
                }
                // 结束下拉刷新
                listView.stopRefresh();
            } else {
                if (showLoading) {
                    loadingBar.setState(LoadingState.START);
                }
                // 发数据请求
                request = DataApi.getInsuranceMarkList(uid, new MarkListCallback(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the adapter's current items, which onResume replaces.
        InsuranceMark mark = (InsuranceMark) adapter.getItems().get(position);
        MarkDetailFrag.start(context, mark);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<InsuranceMark> list = DataApi.getInsuranceMarks(uid);
        adapter.setItems(list);
        // EMPTY is shown only when the bar is not mid-load and the list read again has no marks.
        if (!loadingBar.isLoading() && list.isEmpty()) {
            loadingBar.setState(LoadingState.EMPTY);
        }
    }
}
