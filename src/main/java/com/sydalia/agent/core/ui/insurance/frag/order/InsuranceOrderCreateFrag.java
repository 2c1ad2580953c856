/*
 * Runs a three-step underwriting screen (connect, check, result) that ends in payment. initView
 * reads the quote and the order form and posts a start task 300 ms later. startProgress sets the
 * connect step in progress and sends the handler message 1 after a random 500 to 1000 ms. submit
 * picks the next stage from the flags quoteConfirmed, buyReady and manualReview, which callback
 * classes in this package set through the static helpers, so the retry button resumes at the
 * furthest stage reached. onDestroy cancels the posted task, message 1, the helper's work, the
 * pending request and the receiver registration.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.insurance.view.CodeVerifyView;
import com.sydalia.agent.core.ui.insurance.view.OrderProgressView;
import com.sydalia.agent.core.ui.insurance.view.ViewState;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import common.widget.dialog.DialogBuilder;

import java.util.Random;

/**
 * 核保并支付订单
 */
public class InsuranceOrderCreateFrag extends SimpleFrag implements
	View.OnClickListener {

	/**
	 * Runs on the main looper and carries both the delayed start task and message 1, which
	 * onDestroy removes.
	 */
	Handler progressHandler;
	private Runnable startTask;
	long uid;
	CoverageItem quoteResponse;
	PartnerOrderForm orderInfo;
	Vehicle car;

	// 状态信息
	OrderProgressView connectStep;
	OrderProgressView checkStep;
	OrderProgressView resultStep;
	private View loadingPanel;
	View resultPanel;

	/**
	 * submit tests these as manualReview, then buyReady, then quoteConfirmed, and the first one
	 * set decides the action.
	 */
	boolean quoteConfirmed;
	boolean buyReady;
	boolean manualReview;
	/**
	 * Blocks a second order submission while one is in flight; it is cleared through
	 * clearRequesting.
	 */
	boolean requesting;
	boolean dialogFlag;
	private RequestHandle pendingRequest;
	private OrderHelper orderHelper;
	private ReceiverRegistrar registrar;

	/**
	 * Must be set before onBuySuccess or the buyReady branch of submit runs, since both read it.
	 */
	PayInfo payResult;

	/**
	 * The keys response and orderInfo here must match the ones initView reads back.
	 */
	public static void start(Context from, CoverageItem coverageItem,
		PartnerOrderForm orderInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("response", coverageItem);
		bundle.putSerializable("orderInfo", orderInfo);
		SimpleFragAct.start(from, new FragmentArgs("支付",
			InsuranceOrderCreateFrag.class, bundle));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_insurance_order_create;
	}

	@Override
	protected final void initView() {
		quoteResponse = (CoverageItem) getArguments()
			.getSerializable("response");
		orderInfo = (PartnerOrderForm) getArguments().getSerializable("orderInfo");
		// Both arguments are required: a missing response fails here when uid is read.
		uid = quoteResponse.uid;
		// The vehicle is looked up by the user and car ids of the quote response.
		car = DataApi.findVehicle(uid, quoteResponse.vehicleId);

		orderHelper = new OrderHelper(getActivity());
		// Registered for the whole life of the screen and unregistered in onDestroy.
		registrar = new ReceiverRegistrar(context).register();

		titleBar.setListener(new CreateClickListener(this));

		// 结果面板
		resultPanel = findView(R.id.panel_result);
		resultPanel.setOnClickListener(this);
		loadingPanel = findView(R.id.panel_progress);
		// 重试按钮
		findView(R.id.btn_retry).setOnClickListener(this);
		// 状态栏
		connectStep = (OrderProgressView) findView(R.id.view_connect_step);
		checkStep = (OrderProgressView) findView(R.id.view_check_step);
		resultStep = (OrderProgressView) findView(R.id.view_result_step);
		connectStep.setStatusText("1 正在连接到保险公司系统");
		checkStep.setStatusText("2 已连接到保险公司系统，开始核保");
		resultStep.setStatusText("3 核保结果");
		resultStep.hideDivider();
		// The first step is started 300 ms after the views are built, through StartProgressTask
		// posted on the progress handler, which onDestroy clears.
		startTask = new StartProgressTask(this);
		progressHandler = new SuccessHandler(this, Looper.getMainLooper());
		progressHandler.postDelayed(startTask, 300);
	}

	@Override
	public final boolean onBackPressed() {
		// Once buyReady is set, back leads to the order detail and the buy-success broadcast
		// instead of a plain close.
		if (buyReady) { // 直接返回
			onBuySuccess();
			return true;
		}
		return super.onBackPressed();
	}

	/** 购买成功 */
	final void onBuySuccess() {
		// 跳转到详情页
		// (by id when no pay step has read the order yet, e.g. left at manual review)
		if (payResult.order != null) {
			InsuranceOrderDetailFrag.startWithOrder(context, payResult.order);
		} else {
			InsuranceOrderDetailFrag.startWithId(context, payResult.orderId);
		}
		// 发送购买成功通知
		context.sendBroadcast(new Intent(
			"com.sydalia.intent.action.order.buySuccess"));
		// 返回
		exit();
	}

	/**
	 * Manual review uses the FAIL state, yet the result panel is made visible, so a tap on it goes
	 * to onBuySuccess.
	 */
	final void showManualReview() {
		resultPanel.setVisibility(View.VISIBLE);
		resultStep.setState(ViewState.FAIL);
		resultStep.setStatusText("需要人工核保，稍后将有客服联系您，\n请保持电话畅通");
	}

	/**
	 * These static helpers let callback classes in this package change the screen's flags and
	 * views.
	 */
	static void markManualReview(InsuranceOrderCreateFrag frag) {
		frag.manualReview = true;
	}

	static void showReviewPassed(InsuranceOrderCreateFrag frag) {
		frag.resultPanel.setVisibility(View.VISIBLE);
		frag.resultStep.setState(ViewState.SUCCESS);
		frag.resultStep.setStatusText("核保通过，正在跳转支付页面");
	}

	static void markQuoteConfirmed(InsuranceOrderCreateFrag frag) {
		frag.quoteConfirmed = true;
	}

	static void markBuyReady(InsuranceOrderCreateFrag frag) {
		frag.buyReady = true;
	}

	static void clearRequesting(InsuranceOrderCreateFrag frag) {
		frag.requesting = false;
	}

	static void startProgress(InsuranceOrderCreateFrag frag) {
		if (frag.progressHandler == null) {
			frag.progressHandler = new SuccessHandler(frag,
				Looper.getMainLooper());
		}
		frag.connectStep.setState(ViewState.PROGRESS);
		// 随机延迟 500~1000 毫秒
		int delay = (int) (new Random().nextFloat() * 500.0F + 500.0F);
		frag.progressHandler.sendEmptyMessageDelayed(1, delay);
	}

	/**
	 * Mode 1 asks for a verification code in a cancelable dialog whose result goes to PayCallback;
	 * any other mode shows manual review and starts payment at once.
	 */
	private void handlePayResult(String name, String cardNo,
		PayInfo payInfo) {
		resultStep.setState(ViewState.PROGRESS);
		if (payInfo.verifyMode == 1) {
			CodeVerifyView verifyView = new CodeVerifyView(context,
				quoteResponse.seqNo, quoteResponse.region, dialogFlag, name,
				cardNo, orderInfo.insuredPhone, payInfo);
			verifyView.setListener(new PayCallback(this));
			DialogBuilder builder = new DialogBuilder(context);
			builder.setContent(verifyView).setCancelable(true).show();
		} else {
			showManualReview();
			// A retry pays this order again.
			markManualReview(this);
			// Kept in QuoteCache so that a later submit in the manual-review state can start the
			// same payment again.
			QuoteCache.payInfo = payInfo;
			OrderHelper.startPay(getActivity(), payInfo);
		}
	}

	static void showPay(InsuranceOrderCreateFrag frag, String name,
		String cardNo, PayInfo payInfo) {
		frag.handlePayResult(name, cardNo, payInfo);
	}

	private void requestOrder(PartnerOrderForm orderInfo) {
		// Without a network only a toast is shown, and requesting stays unchanged.
		if (!NetworkUtil.isConnected(getActivity())) {
			ToastUtil.show(R.string.network_not_available);
		} else {
			// A call made while requesting is true is dropped silently.
			if (!requesting) {
				requesting = true;
				pendingRequest = ApiRequests.submitPartnerOrder(orderInfo,
					new OrderCreateCallback(this, orderInfo));
			}
		}
	}

	static void submitOrder(InsuranceOrderCreateFrag frag, PartnerOrderForm orderInfo) {
		frag.requestOrder(orderInfo);
	}

	private void setLoading(boolean flag) {
		loadingPanel.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	static void showLoading(InsuranceOrderCreateFrag frag) {
		frag.setLoading(true);
	}

	/** 提交购买 */
	public final void submit() {
		// The loading panel is hidden on every submit, including retries from the button.
		setLoading(false);
		if (manualReview) { // 人工核保结果
			OrderHelper.startPay(context, QuoteCache.payInfo);
		} else if (buyReady) { // 准备支付
			handlePayResult(orderInfo.name, orderInfo.cardNo, payResult);
		} else if (quoteConfirmed) { // 报价成功
			// With none of the flags set this is the first attempt: the check step goes into
			// progress and checkInsurance is called with the quote and form data, reporting to
			// CreateCallback.
			requestOrder(orderInfo);
		} else {
			// 步骤之二
			checkStep.setState(ViewState.PROGRESS);
			// 发起请求
			orderHelper.checkInsurance(quoteResponse.uid,
				quoteResponse.vehicleId, quoteResponse.seqNo,
				orderInfo.cardNo, orderInfo.companyCode,
				orderInfo.insuredCardNo, new CreateCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		// The result panel leads to onBuySuccess and the retry button to submit.
		switch (v.getId()) {
			// 返回
			case R.id.panel_result:
				onBuySuccess();
				break;
			// 重试
			case R.id.btn_retry:
				submit();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes both the start task and message 1 so that neither reaches the handler after the
		// screen is gone.
		if (progressHandler != null) {
			progressHandler.removeCallbacks(startTask);
			progressHandler.removeMessages(1);
		}
		if (orderHelper != null) {
			orderHelper.cancel();
		}
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		if (registrar != null) {
			registrar.unregister();
		}
	}

}
