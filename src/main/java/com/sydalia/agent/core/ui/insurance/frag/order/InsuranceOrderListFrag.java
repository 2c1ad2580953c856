/*
 * Shows the signed-in user's insurance orders in a pull-to-refresh list. initView needs a current
 * user, registers a receiver, wires the list, loading bar and refresh listener, then calls
 * loadOrders, which checks the network and starts the order-list request with a callback that
 * holds this fragment. The loading bar follows request state only while showLoading is true.
 * Tapping the bar retries when it can reload, and tapping a row opens that order's detail.
 * onDestroy cancels the request and unregisters the receiver.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.ui.insurance.adapter.BillAdapter;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

import java.util.ArrayList;

/**
 * 车险订单列表
 *
 */
public class InsuranceOrderListFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {
    SwipeRefreshListView refreshList;
    boolean loading;
    LoadingBar loadingBar;
    BillAdapter adapter;

    /**
     * Starts true so the first load drives the loading bar; once stopShowingLoading clears it,
     * load states reach the user only through toasts and the refresh spinner.
     */
    boolean showLoading = true;
    private long uid;
    private RequestHandle loadHandle;
    private BaseReceiver receiver;

    /**
     * 创建SimpleFrag所需的基础参数
     *   @return 基础参数
     */
    public static FragmentArgs createFragInfo() {
        return new FragmentArgs(R.string.title_order_list, InsuranceOrderListFrag.class);
    }

    /**
     * 启动当前页面
     * @param context 上下文
     */
    public static void start(Context context) {
        SimpleFragAct.start(context, createFragInfo());
    }

    static void stopShowingLoading(InsuranceOrderListFrag frag) {
        frag.showLoading = false;
    }

    /**
     * The failure toast always appears, but the bar switches to its reload state only while
     * showLoading is true, so only then does it offer a retry tap.
     */
    static void showLoadFailed(InsuranceOrderListFrag frag) {
        frag.showToast("获取失败");
        if (frag.showLoading) {
            frag.loadingBar.setState(LoadingState.RELOAD);
        }
    }

    @Override protected final int getLayoutId() {
        return R.layout.frag_insurance_order_list;
    }

    @Override protected final void initView() {
        UserInfo userInfo = DataApi.getCurrentUser();
        // Without a signed-in user there is no uid to request orders for, so the page prompts for
        // login and closes before registering anything.
        if (userInfo == null) {
            ToastUtil.show(R.string.acc_login);
            exit();
            return;
        }
        uid = userInfo.uid;
        receiver = new OrderListActionReceiver(this);
        receiver.register(context);
        refreshList = findView(R.id.listview);
        adapter = new BillAdapter(getActivity(), new ArrayList<Order>());
        refreshList.getListView().setAdapter(adapter);
        loadingBar = findView(R.id.loadingBar);
        loadingBar.setOnClickListener(this);
        refreshList.getListView().setOnItemClickListener(this);
        refreshList.setOnRefreshListener(new OrderListRefreshListener(this));
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar && loadingBar.canReload()) {
            loadOrders();
        }
    }

    final void loadOrders() {
        // Returns at once while loading is true, so two requests are never started together.
        if (loading) {
            return;
        }
        // When offline no request is sent, so the refresh spinner is stopped here instead of by a
        // callback.
        if (!NetworkUtil.isConnected(context)) {
            showToastRes(R.string.network_not_available);
            if (showLoading) {
                loadingBar.setState(LoadingState.NOCONNECTION);
            }
            refreshList.setRefreshing(false);
            return;
        }

        if (showLoading) {
            loadingBar.setState(LoadingState.START);
        }

        // The handle is kept so onDestroy can cancel a request that is still running.
        loadHandle = ApiRequests.getOrderList(uid, new OrderListLoadCallback(this));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (loadHandle != null) {
            loadHandle.cancel();
        }
        // receiver stays null when initView closed early for a missing user.
        if (receiver != null) {
            receiver.unregister(getActivity());
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the adapter's items directly, and the cast expects every item
        // to be an Order.
        Order item = (Order) adapter.getItems().get(position);
        InsuranceOrderDetailFrag.startWithOrder(context, item);
    }
}
