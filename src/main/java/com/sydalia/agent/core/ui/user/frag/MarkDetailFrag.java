/*
 * Shows the coverage detail of one saved insurance quote mark. It offers delete in the title bar,
 * a manual refresh, and a consult button that opens an OrderHelper. initView binds the mark's
 * stored detail, registers a MarkDetailReceiver, and starts a silent refresh. MarkDetailCallback
 * and MarkDeleteCallback handle the replies. One LoadingDialog is shared by refresh and delete.
 * firstLoad is true only when the mark arrived without detail, and while it is true network states
 * go onto the loading bar. onDestroy cancels both requests, closes the dialogs and unregisters the
 * receiver.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.helper.InsuranceSummaryBuilder;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceLoadingBar;
import com.sydalia.agent.core.ui.insurance.view.LoadState;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.receiver.BaseReceiver;

import common.widget.dialog.loading.LoadingDialog;
import common.widget.scaleable.ScaleableTextView;

public class MarkDetailFrag extends SimpleFrag implements View.OnClickListener {

    /**
     * Read from the "param" argument, and it must be non-null because initView uses it right away.
     */
    InsuranceMark mark;
    CoverageItem detail;

    InsuranceSummaryBuilder markView;

    ComparePriceLoadingBar loadingBar;
    /**
     * Set only when the mark has no detail yet, and cleared through clearFirstLoad.
     */
    boolean firstLoad;

    private OrderHelper orderHelper;
    private BaseReceiver receiver;

    private LoadingDialog progressDialog;
    /**
     * While true, a delete tap still shows the "删除中" dialog but sends no request.
     */
    boolean deleting;

    private RequestHandle deleteRequest;

    boolean refreshing;
    /**
     * While true, refresh sends no request. This class only reads the flag.
     */
    boolean busy;

    private RequestHandle refreshRequest;

    public static void start(Context context, InsuranceMark mark) {
        Bundle args = new Bundle();
        args.putSerializable("param", mark);
        FragmentArgs fragmentArgs = new FragmentArgs(mark.companyName,
                MarkDetailFrag.class, args);
        SimpleFragAct.start(context, fragmentArgs);
    }

    /**
     * Each call creates a new dialog and first dismisses the one before it, so dismissProgress
     * leaves none showing.
     */
    private void showProgress(String text) {
        dismissProgress();
        progressDialog = new LoadingDialog(context, text).setCancelable(true).show();
    }

    /**
     * A manual refresh (true) shows a "刷新中" dialog. The initial refresh and loading-bar taps pass
     * false and show none. refreshing records which kind is running.
     */
    private void refresh(boolean manual) {
        refreshing = manual;
        if (refreshing) {
            showProgress("刷新中");
        }
        if (!busy) {
            boolean canConnect = NetworkUtil.isConnected(getActivity());
            // When offline, the dialog is dismissed, and NOCONNECTION goes onto the bar only on
            // the first load.
            if (!canConnect) {
                showToastRes(R.string.no_connection);
                dismissProgress();
                if (firstLoad) {
                    loadingBar.setState(LoadState.NOCONNECTION);
                }
            } else {
                if (firstLoad) {
                    loadingBar.setState(LoadState.START);
                }
                refreshRequest = DataApi.getInsuranceMarkDetail(mark,
                        new MarkDetailCallback(this));
            }
        }
    }

    /**
     * 关闭弹出框
     */
    final void dismissProgress() {
        // The reference is kept after dismissing, so later calls dismiss the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    void clearFirstLoad() {
        firstLoad = false;
    }

    void onRefreshFailed() {
        showToast("刷新失败");
        // Switches the bar to RELOAD only if it had been started.
        if (loadingBar.isStarted()) {
            loadingBar.setState(LoadState.RELOAD);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_quote_detail;
    }

    @Override
    protected final void initView() {
        mark = (InsuranceMark) getArguments().get("param");
        detail = mark.detail;
        titleBar.setTitle(mark.companyName);
        titleBar.setRightText("删除");
        int color = getColor2(R.color.system_red);
        titleBar.rightButton.setTextColor(color);
        titleBar.rightButton.setOnClickListener(this);
        ScaleableTextView refresh = findView(R.id.refresh_text);
        refresh.setText("刷新");
        refresh.setOnClickListener(this);
        findView(R.id.consult_window).setOnClickListener(this);
        TextView totalView = findView(R.id.total_text);
        LinearLayout greatPanel = findView(R.id.quote_great_panel);
        // Fills the total text and the panel from the stored detail before any network reply
        // arrives.
        markView = new InsuranceSummaryBuilder(context, totalView, greatPanel);
        markView.bind(detail);
        loadingBar = findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);
        if (detail == null) {
            firstLoad = true;
        }
        // register returns the receiver, which is kept so onDestroy can unregister it.
        receiver = new MarkDetailReceiver(this).register(context);
        refresh(false);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.rightButton) {
            // The connection is checked before the dialog appears, so when offline only the toast
            // is shown.
            if (!NetworkUtil.isConnected(getActivity())) {
                showToastRes(R.string.no_connection);
            } else {
                showProgress("删除中");
                if (!deleting) {
                    deleteRequest = DataApi.deleteInsuranceMark(mark,
                            new MarkDeleteCallback(this));
                }
            }
        } else if (v.getId() == R.id.refresh_text) {
            refresh(true);
        } else if (v.getId() == R.id.consult_window) {
            if (orderHelper == null) {
                orderHelper = new OrderHelper(getActivity());
            }
            // Puts the detail in the static QuoteCache before the order helper is shown.
            QuoteCache.currentQuote = detail;
            orderHelper.show(detail);
        } else if (v == loadingBar) {
            // Reacts only when the bar is visible and not already started, so repeated taps during
            // a load send nothing.
            if (loadingBar.getVisibility() == View.VISIBLE && !loadingBar.isStarted()) {
                refresh(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        if (orderHelper != null) {
            orderHelper.dismiss();
        }
        dismissProgress();
        // receiver is set in initView, so this call requires initView to have run.
        receiver.unregister(context);
    }
}
