/*
 * Shows the user's saved addresses from DataApi.getAddressRecords, then asks the server for them
 * again with a GET through DataApi.operateAddress, whose result goes to AddressListCallback.
 * Arguments may carry a preselected id under "PARAM" and a choose flag under "PARAM_CHOOSE". In
 * choose mode a tap stores the address in QuoteCache.currentAddress and exits; otherwise it opens
 * the edit page. The loading bar reflects the request state only while initialLoad is true, which
 * is set when local records start empty and cleared by clearInitialLoad. A receiver for the
 * address-add action is registered in initView and unregistered in onDestroy, which also cancels
 * the request.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.handler.AddressOperation;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.ui.user.adapter.SelectableAdapter;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.receiver.BaseReceiver;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.ptr.material.SwipeRefreshListView;

import java.util.List;

/**期望服务地址列表
 * 可选参数：选中的地址 id (long)，
 * 可选参数：chooseMode (boolean)，为true时，点击地址列表会记录当前点击的地址{@link AddressInfo}并关闭页面
 */
public class AddressListFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	LoadingBar loadingBar;
	SelectableAdapter adapter;
	SwipeRefreshListView listView;
	private BaseReceiver receiver;
	
	private RequestHandle request;
	boolean chooseMode;
	
	boolean loading;
	boolean initialLoad;
	private long userId;

	/**
	 * 加载保存的期望服务地址信息.
	 */
	final void loadData() {
		// The whole load is skipped while loading is true, and the GET passes null as the model,
		// with only the user id identifying the records.
		if (!loading) {
			if (NetworkUtil.isConnected(context)) {
				// START and NOCONNECTION reach the bar only on the initial load; later loads leave
				// it alone and, when offline, just stop the pull-to-refresh spinner.
				if (initialLoad) {
					loadingBar.setState(LoadingState.START);
				}
				request = DataApi.operateAddress(userId, AddressOperation.GET, null, new AddressListCallback(this));
			}
			else {
				showToastRes(R.string.network_error);
				if (initialLoad) {
					loadingBar.setState(LoadingState.NOCONNECTION);
				}
				
				listView.setRefreshing(false);
			}
		}
	}
	
	static void clearInitialLoad(AddressListFrag frag) {
		frag.initialLoad = false;
	}
	
	final void updateEmptyState() {
		// The bar shows EMPTY when the adapter holds no items and SUCCESS otherwise; onResume
		// calls this after putting the local records into the adapter.
		if (adapter.getItems().isEmpty()) {
			loadingBar.setState(LoadingState.EMPTY);
		}
		else {
			loadingBar.setState(LoadingState.SUCCESS);
		}
	}
	
	// 加载失败时提示，并在加载中时切换为重新加载状态
	static void onLoadFailed(AddressListFrag frag) {
		if (frag.adapter.getItems().isEmpty()) {
			frag.showToast("");
		}
		// RELOAD only replaces a bar still in its loading state, so a bar already showing content
		// or an empty state is left as it is.
		if (frag.loadingBar.isLoading()) {
			frag.loadingBar.setState(LoadingState.RELOAD);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.address_list;
	}
	
	@Override
	protected final void initView() {
		userId = DataApi.getCurrentUser().uid;
		
		Bundle arguments = getArguments();
		// -1 is used when there are no arguments; with arguments but no "PARAM" key,
		// Bundle.getLong returns 0.
		long selectedId = -1;
		if (arguments != null) {
			selectedId = arguments.getLong("PARAM");
			chooseMode = arguments.getBoolean("PARAM_CHOOSE");
		}
		
		receiver = new AddressListReceiver(this, "com.sydalia.intent.action.address.add")
				.register(context);
		
		// 添加地址        点击添加
		findView(R.id.add_location).setOnClickListener(this);
		
		// 数据显示
		listView = (SwipeRefreshListView) findView(R.id.auto_pay_auth_list);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new AddressListRefreshListener(this));
		listView.setDivider(getResources().getDrawable(R.drawable.slice_list_divider));
		listView.setDividerHeight(DensityUtil.dip2px(context, 5.0F));
		// The 25dp header and the 2dp footer are blank spacer views, and the header shifts every
		// item position up by one.
		int spacerHeight = DensityUtil.dip2px(context, 25.0F);
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight));
		listView.addHeaderView(header);
		
		// 底部
		spacerHeight = DensityUtil.dip2px(context, 2.0F);
		View footer = new View(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight));
		listView.addFooterView(footer);
		
		// Local records fill the adapter at once, and an empty local list turns on initialLoad
		// before the first loadData.
		List<AddressInfo> items = DataApi.getAddressRecords(userId);
		
		adapter = new SelectableAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		adapter.setSelectedId(selectedId);
		
		// 页面空提示
		loadingBar = (LoadingBar) findView(R.id.loading_bar);
		loadingBar.setOnClickListener(this);
		
		// 无数据时第一次从新加载？
		if (items.isEmpty()) {
			initialLoad = true;
		}
		loadData();

	}
	
	@Override
	public void onClick(View v) {
		if (v == loadingBar && loadingBar.canReload()) {
			loadData();
		}
		else if (v.getId() == R.id.add_location) {
			// 添加地址
			AddressAddFrag.start(context);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.cancel();
		}
		if (receiver != null) {
			receiver.unregister(context);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		List<AddressInfo> items = adapter.getItems();
		// The header is position 0, so position 1 maps to items index 0; the footer sits at
		// items.size()+1 and fails the second check.
		if (position > 0 && position - 1 < items.size()) {
			AddressInfo address = items.get(position - 1);
			if (chooseMode) {
				// 当前点击地址是期望城市。
				QuoteCache.currentAddress = address;
				exit();
			}
			else {
				AddressEditFrag.start(context, address);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the local records and requests the server list again, so edits or
		// additions made on other pages appear on return.
		List<AddressInfo> items = DataApi.getAddressRecords(userId);
		adapter.setItems(items);
		updateEmptyState();
		loadData();
	}
}
