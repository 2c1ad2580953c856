/*
 * Shows one insurance order, either passed in whole or fetched by id, and fills fixed layout
 * fields from it. showOrder sets the dates, price, owner, vehicle and discount rows, then takes
 * the status text, colors and extra panels from the first status check that matches. Only the
 * supplement status shows the photo-upload button, and only the insured status gets the bottom
 * bar. A loading bar reports fetch state and reloads on tap when it allows it. initView registers
 * a receiver for the buy-success broadcast, and onDestroy releases it along with the request and
 * the payment helper.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.view.OrderDetailBottomBar;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;

import common.widget.LoadingBar;
import common.widget.LoadingState;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class InsuranceOrderDetailFrag extends SimpleFrag implements
	View.OnClickListener {

	/**
	 * Shared across instances; both formatters use the device's default locale.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
		"yyyy-MM-dd", Locale.getDefault());
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm", Locale.getDefault());
	public Order order;
	/**
	 * Read from param_orderId and used when no whole order was passed.
	 */
	long orderId;
	/**
	 * Set only in the insured branch of showOrder, so onClick checks it for null.
	 */
	public OrderDetailBottomBar bottomBar;
	LoadingBar loadingBar;
	/**
	 * Set while a fetch runs so that loadOrder starts no second one; it is cleared through
	 * finishLoading.
	 */
	boolean loading;
	private RequestHandle requestTask;
	private OrderHelper paymentHelper;
	private BaseReceiver buyReceiver;

	/**
	 * Only the order id travels in the bundle, and initView then fetches the rest.
	 */
	public static FragmentArgs buildArgs(long orderId) {
		Bundle bundle = new Bundle();
		bundle.putLong("param_orderId", orderId);
		return new FragmentArgs(R.string.ins_detail_title,
			InsuranceOrderDetailFrag.class, bundle);
	}

	public static void startWithId(Context from, long orderId) {
		SimpleFragAct.start(from, buildArgs(orderId));
	}

	/**
	 * Passes the whole order under param; orderId then reads as 0, the Bundle default.
	 */
	public static void startWithOrder(Context from, Order order) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", order);
		SimpleFragAct.start(from, new FragmentArgs(R.string.ins_detail_title,
			InsuranceOrderDetailFrag.class, bundle));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestTask != null) {
			requestTask.cancel();
		}
		if (paymentHelper != null) {
			paymentHelper.cancel();
		}
		if (buyReceiver != null) {
			buyReceiver.unregister(context);
		}
	}

	final void showOrder() {
		// Hidden by default and shown again only for the supplement status.
		titleBar.rightButton.setVisibility(View.GONE);
		// 创建时间
		TextView orderTime = (TextView) findView(R.id.order_time);
		orderTime.setText(dateTimeFormat.format(order.orderTime));
		// 套餐类别
		TextView pkg = (TextView) findView(R.id.pkg_name);
		pkg.setText(order.insuranceSummary);
		
		// The summary text decides which date rows appear. If it contains 交强险 the compulsory-cover
		// dates are filled; otherwise their rows and dividers are hidden, and a null summary hides
		// both sections.
		if (order.insuranceSummary != null && order.insuranceSummary.contains("交强险")) {
			// 交强险起止时间
			if (order.tciStartDate > 0) {
				// A date of 0 or less leaves the field as laid out.
				TextView field = (TextView) findView(R.id.jqx_begin_time);
				// Start dates get 零时 and end dates get 二十四时, so the cover runs from the first hour
				// of the start day to the end of the last day.
				field.setText(dateFormat.format(order.tciStartDate) + "零时");
			}
			if (order.tciEndDate > 0) {
				TextView field = (TextView) findView(R.id.jqx_end_time);
				field.setText(dateFormat.format(order.tciEndDate) + "二十四时");
			}
		} else {
			((RelativeLayout) findView(R.id.rl_jqx_begin_time))
				.setVisibility(View.GONE);
			((RelativeLayout) findView(R.id.rl_jqx_end_time))
				.setVisibility(View.GONE);
			findView(R.id.divider_jqx_begin_time).setVisibility(View.GONE);
			findView(R.id.divider_jqx_end_time).setVisibility(View.GONE);
		}

		// The same rule applies to 商业险 and the commercial-cover rows.
		if (order.insuranceSummary != null && order.insuranceSummary.contains("商业险")) {
			// 商业险起止时间
			if (order.ciStartDate > 0) {
				TextView field = (TextView) findView(R.id.syx_begin_time);
				field.setText(dateFormat.format(order.ciStartDate) + "零时");
			}
			if (order.ciEndDate > 0) {
				TextView field = (TextView) findView(R.id.syx_end_time);
				field.setText(dateFormat.format(order.ciEndDate) + "二十四时");
			}
		} else {
			((RelativeLayout) findView(R.id.rl_syx_begin_time))
				.setVisibility(View.GONE);
			((RelativeLayout) findView(R.id.rl_syx_end_time))
				.setVisibility(View.GONE);
			findView(R.id.divider_syx_begin_time).setVisibility(View.GONE);
			findView(R.id.divider_syx_end_time).setVisibility(View.GONE);
		}

		// 保费
		TextView price = (TextView) findView(R.id.premium);
		price.setText(CompanyRepository.formatPrice(order.price));
		// 订单状态
		TextView status = (TextView) findView(R.id.order_status);
		// 付款时间
		TextView payTime = (TextView) findView(R.id.pay_time);
		// A pay time of 0 or less leaves the field as laid out.
		if (order.payTime > 0) {
			payTime.setText(dateTimeFormat.format(order.payTime));
		}
		// 车主信息
		// 姓名
		TextView name = (TextView) findView(R.id.person_name);
		name.setText(order.receipt.individual);
		// 联系电话
		TextView tel = (TextView) findView(R.id.person_phone);
		tel.setText(order.receipt.phone);
		// 车辆信息
		TextView chexing = (TextView) findView(R.id.car_chexing);
		StringBuilder builder = new StringBuilder();
		// The car's model comes from the stored vehicle; without it only the plate shows.
		Vehicle car = DataApi.findVehicle(order.uid, order.vehicleId);
		VehicleModel model = car != null ? car.model : null;
		// The text is the plate, two spaces, the brand and a newline, then the series and type
		// name joined; with no stored vehicle or model, only the plate, two spaces and the newline
		// remain.
		builder.append(order.licenseNo).append("  ")
			.append(model != null ? model.brand : "").append("\n");
		builder.append(model != null ? model.vehicleSeries + model.vehicleTypeName : "");
		chexing.setText(builder.toString());
		// 优惠券
		ListView listView = (ListView) findView(R.id.discount_items);
		// The discount list is always filled from order.items, and its section is always shown.
		listView.setAdapter(new DetailOrderAdapter(this, context,
			order.items));
		findView(R.id.layout_discount).setVisibility(View.VISIBLE);

		// 状态
		if (order.hasStatus3()) {
			// 付款成功
			status.setBackgroundResource(R.drawable.bg_order_status_success);
			// Statuses are tested in this order and only the first match applies; an order that
			// matches none keeps the layout's status view and price color.
			status.setText(R.string.order_status_succ);
			price.setTextColor(getResources().getColor(R.color.green));
		} else if (order.hasStatus7()) {
			// 补充资料
			titleBar.rightButton.setVisibility(View.VISIBLE);
			status.setBackgroundResource(R.drawable.bg_order_status_send);
			status.setText(R.string.order_status_supply);
			price.setTextColor(getResources().getColor(R.color.text_red));

			TextView content = ((TextView) findView(R.id.supplement_message));
			content.setVisibility(View.VISIBLE);
			content.setText(order.supplement);
		} else if (order.hasStatus4()) {
			// 核保失败
			status.setBackgroundResource(R.drawable.bg_order_status_failed);
			status.setText(R.string.order_status_fail);
			price.setTextColor(getResources().getColor(
				R.color.red_checker_text));
		} else if (order.hasStatus0to2()) {
			// 待支付
			status.setBackgroundResource(R.drawable.bg_order_status_pay);
			status.setText(R.string.order_status_waitpay);
			price.setTextColor(getResources().getColor(
				R.color.order_waitpay_text));
			// 支付码
			findView(R.id.layout_phone).setVisibility(View.VISIBLE);
			TextView payText = (TextView) findView(R.id.order_pay_num);
			// Payment is reachable only for statuses 0 to 2, through this listener.
			payText.setOnClickListener(new DetailPayClickListener(this));
		} else if (order.hasStatus6()) {
			// 支付中
			status.setBackgroundResource(R.drawable.bg_order_status_pay);
			status.setText(R.string.order_status_onpay);
		} else if (order.hasStatus5()) {
			// 投保成功
			status.setBackgroundResource(R.drawable.bg_order_status_auto);
			status.setText(R.string.order_status_buysuccess);

			price.setTextColor(getResources().getColor(
				R.color.order_success_text));
			// 底部栏
			bottomBar = (OrderDetailBottomBar) findView(R.id.bottom_bar);
			// The only place bottomBar is assigned, which enables the notice and claim buttons in
			// onClick.
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.setButtonTexts("查看告知单", "理赔申请");
			bottomBar.leftButton.setOnClickListener(this);
			bottomBar.rightButton.setOnClickListener(this);
			// 投保成功信息
			findView(R.id.layout_buysuccess_info).setVisibility(View.VISIBLE);
			findView(R.id.layout_login_info).setVisibility(View.VISIBLE);
			// Each policy-number row is shown only when its receipt text is non-empty.
			if (!TextUtils.isEmpty(order.vehicleReceipt)) {
				findView(R.id.layout_type_jqx).setVisibility(View.VISIBLE);
				((TextView) findView(R.id.order_policy_jqx_num))
					.setText(order.vehicleReceipt);
			}
			if (!TextUtils.isEmpty(order.commerceReceipt)) {
				findView(R.id.layout_type_syx).setVisibility(View.VISIBLE);
				findView(R.id.layout_login_info).setVisibility(View.VISIBLE);
				((TextView) findView(R.id.order_policy_syx_num))
					.setText(order.commerceReceipt);
			}
		} else if (order.hasStatus9()) {
			// 核保中
			status.setBackgroundResource(R.drawable.bg_order_status_failed);
			status.setText(R.string.order_status_oncheck);
		}
	}

	/**
	 * Does nothing while a fetch is in flight; without a network it only sets the NOCONNECTION
	 * state.
	 */
	private void loadOrder() {
		if (!loading) {
			if (!NetworkUtil.isConnected(context)) {
				showToastRes(R.string.network_not_available);
				loadingBar.setState(LoadingState.NOCONNECTION);
			} else {
				loading = true;
				loadingBar.setState(LoadingState.START);
				// The request uses the current user's uid together with orderId and reports to
				// DetailLoadCallback.
				requestTask = ApiRequests.getInsuranceOrderDetail(
					DataApi.getCurrentUser().uid, orderId,
					new DetailLoadCallback(this));
			}
		}
	}

	/**
	 * Static helpers that let callback classes in this package set the reload state and clear the
	 * loading flag.
	 */
	static void showReload(InsuranceOrderDetailFrag frag) {
		frag.loadingBar.setState(LoadingState.RELOAD);
	}

	static void finishLoading(InsuranceOrderDetailFrag frag) {
		frag.loading = false;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_insurance_order_detail;
	}

	@Override
	protected final void initView() {
		// With no logged-in user the screen closes before the receiver is registered, and
		// onDestroy's null check covers that case.
		if (DataApi.getCurrentUser() == null) {
			ToastUtil.show(R.string.acc_login);
			exit();
			return;
		}
		// 右上角
		titleBar.rightButton.setText("上传照片");
		titleBar.rightButton.setOnClickListener(new DetailUploadClickListener(this));
		
		loadingBar = (LoadingBar) findView(R.id.state_layout);
		loadingBar.setOnClickListener(this);
		// A passed order is shown at once; otherwise the order is fetched by orderId.
		order = (Order) getArguments().getSerializable("param");
		orderId = getArguments().getLong("param_orderId");
		if (order != null) {
			showOrder();
		} else {
			loadOrder();
		}
		// Listens for the same buy-success action that InsuranceOrderCreateFrag broadcasts after a
		// purchase.
		buyReceiver = new DetailRefreshReceiver(this,
			"com.sydalia.intent.action.order.buySuccess").register(context);
	}

	@Override
	public void onClick(View v) {
		// The bottom-bar buttons open the order's policyUrl or claimUrl in a WebViewFrag; a tap on
		// the loading bar reloads only when canReload allows it.
		if (bottomBar != null && v == bottomBar.leftButton) {
			SimpleFragAct.start(getActivity(), new FragmentArgs("告知单",
				WebViewFrag.class, WebViewFrag.buildArgs(order.policyUrl)));
		} else if (bottomBar != null && v == bottomBar.rightButton) {
			FragmentArgs args = new FragmentArgs("理赔申请", WebViewFrag.class,
				WebViewFrag.buildArgs(order.claimUrl));
			SimpleFragAct.start(getActivity(), args);
		} else if (v == loadingBar) {
			if (loadingBar.canReload()) {
				loadOrder();
			}
		}
	}

}
