/*
 * Hosts the price comparison tab for one vehicle: it gets a plan from OptionCache or the API,
 * shows progress on a LoadingBar and lists the result. loadPrices must run first, since it sets
 * the uid, vehicle, vehicleId and mode that the request, the cache lookup and the click handling
 * use. initList, which needs priceResult, builds the price controller and the adapter, and the
 * toggle callbacks go through that controller. release cancels the pending request and the
 * controller's loading.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.cache.OptionCache;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.insurance.adapter.InsuranceAdapter;
import com.sydalia.agent.core.ui.insurance.adapter.SwitchAdapter;
import com.sydalia.agent.core.ui.insurance.frag.InsuranceExpireAct;
import com.sydalia.agent.core.ui.insurance.helper.InsurancePriceController;
import com.sydalia.agent.core.ui.insurance.helper.PriceChangeListener;

import common.widget.LoadingBar;
import common.widget.LoadingState;

public class ComparePriceTabView extends LinearLayout implements View.OnClickListener, PriceChangeListener {
	protected long uid;
	protected long vehicleId;

	protected Vehicle vehicle;

	protected int mode;

	protected LoadingBar loadingBar;
	/**
	 * Guards requestPrices against starting a second request while this is true.
	 */
	boolean loading;
	protected Policy priceResult;
	private ListView listView;
	private RequestHandle priceRequest;
	private InsurancePriceController priceController;

	public ComparePriceTabView(Context context) {
		super(context);
		initViews();
	}

	public ComparePriceTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public ComparePriceTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	void showReload() {
		loadingBar.setState(LoadingState.RELOAD);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		inflate(getContext(), R.layout.act_query_price, this);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setOnClickListener(this);
	}

	/**
	 * With no connection the bar switches to the retry state and no request is sent; otherwise the
	 * handle is kept in priceRequest so release can cancel it, and the callback is given this
	 * view.
	 */
	private void requestPrices() {
		if (!loading) {
			if (!NetworkUtil.isConnected(getContext())) {
				ToastUtil.show(R.string.toast_request_no_connection);
				loadingBar.setState(LoadingState.NOCONNECTION);
			} else {
				loadingBar.setState(LoadingState.START);
				ComparePriceTabCallback callback = new ComparePriceTabCallback(this);
				priceRequest = ApiRequests.queryPlanInfo(uid, vehicleId, mode, "", callback);
			}
		}
	}

	@Override
	public final void onDataChanged() {
	}

	@Override
	public final void onExemptToggled(InsuranceItem item) {
		priceController.syncCompanyState(item);
	}

	@Override
	public final void onSelectedToggled(InsuranceItem item) {
		priceController.applySelection(item, priceResult);
	}

	@Override
	public void onClick(View v) {
		if (v == loadingBar) {
			// Tapping the bar only retries when it allows a reload and no result has been obtained
			// yet.
			if (loadingBar.canReload() && priceResult == null) {
				requestPrices();
			}
		} else if (v.getId() == R.id.select_detail) {
			// Opening the detail needs an insureable vehicle, a connection and at least one
			// selected item in priceResult; the result is stored in QuoteCache.currentDetail
			// before the launch.
			if (vehicle.insureable) {
				if (!NetworkUtil.isConnected(getContext())) {
					ToastUtil.show(R.string.toast_request_no_connection);
				} else if (priceResult.getSelectedItems().size() == 0) {
					ToastUtil.show("");
				} else {
					QuoteCache.currentDetail = priceResult;
					InsuranceExpireAct.launch(getContext(), vehicle);
				}
			} else {
				ToastUtil.show(R.string.query_no_insureable);
			}
		}
	}

	/**
	 * Must run before the toggle callbacks, since priceController is null until here. Mode 4 gets
	 * a SwitchAdapter that reports back to this view; other modes get an InsuranceAdapter shown
	 * collapsed.
	 */
	protected final void initList() {
		priceController = new InsurancePriceController(getContext(), this);
		listView = (ListView) findViewById(R.id.list_view);
		findViewById(R.id.select_detail).setOnClickListener(this);
		if (mode == 4) {
			SwitchAdapter adapter = new SwitchAdapter(getContext(), priceResult, this);
			listView.setAdapter(adapter);
		} else {
			InsuranceAdapter adapter = new InsuranceAdapter(getContext(), priceResult);
			adapter.collapse();
			listView.setAdapter(adapter);
		}
	}

	public final void release() {
		if (priceRequest != null) {
			priceRequest.cancel();
		}
		if (priceController != null) {
			priceController.cancelLoad();
		}
	}

	public final void loadPrices(long uid, Vehicle vehicle) {
		this.uid = uid;
		this.vehicle = vehicle;
		this.vehicleId = vehicle.vehicleId;
		// Mode is always 4 here, so the cache key is (4, uid, vehicleId) and initList will choose
		// the SwitchAdapter.
		this.mode = 4;
		loadingBar.setState(LoadingState.START);
		priceResult = (OptionCache.get(mode, uid, vehicleId));
		// A cache hit skips the network; a HideLoadingTask holding this view is posted to run
		// after 700 ms.
		if (priceResult != null) {
			postDelayed(new HideLoadingTask(this), 700);
		} else {
			requestPrices();
		}
	}
}
