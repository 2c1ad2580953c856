/*
 * Shows every insurer's quote for the plan in QuoteCache.currentDetail and lets the user pick
 * several for a side-by-side PK comparison. initView builds a text summary of the chosen coverage,
 * wires the views and posts the quote request 200 ms later; the request gets a QuoteLoadListener,
 * and price views reach the screen through the static addSelected and addResult. Both view maps
 * are keyed by company code, and each new view updates a progress footer until all quoteCount
 * companies have reported. PK mode turns on selectability for every built price view and is left
 * by back or by the title button.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceView;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;

import common.widget.LoadingBar;
import common.widget.LoadingState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QutoteListFrag extends SimpleFrag implements View.OnClickListener {
    private ReceiverRegistrar subscription;
    protected LoadingBar loadingBar;
    RelativeLayout footerLayout;
    private TextView titleText;
    private TextView summaryText;
    private TextView progressText;
    private ProgressBar progressBar;
    protected ViewGroup selectedContainer;
    protected ViewGroup resultContainer;
    View pkButton;
    /**
     * True while PK selection is on; buildPriceViews reads it so views built later match the
     * current mode.
     */
    boolean pkMode;
    FadeAnimListener spacerFade;
    SlideAnimListener pkButtonSlide;
    View spacerView;
    /**
     * Number of companies in quoteResult, set by buildPriceViews; updateProgress divides by it and
     * treats reaching it as complete.
     */
    int quoteCount;
    private boolean firstLoaded;
    /**
     * Makes the PK banner appear at most once.
     */
    private boolean bannerShown;
    /**
     * Null until quotes load; the PK toggle and the reload click both check it.
     */
    CompanyListData quoteResult;
    /**
     * Every price view built from quoteResult, whichever container it ends up in; onDestroy
     * destroys each one.
     */
    List<ComparePriceView> priceViews = new ArrayList<>();
    ScrollView scrollView;
    /**
     * Views shown in resultContainer, keyed by companyCode, which keeps at most one result view
     * per company.
     */
    private Map<String, ComparePriceView> resultViews = new HashMap<>();
    /**
     * Views shown in selectedContainer, keyed by companyCode, one per company.
     */
    private Map<String, ComparePriceView> selectedViews = new HashMap<>();
    /**
     * Handle of the quote request, cancelled in onDestroy.
     */
    private RequestHandle pendingRequest;
    /**
     * While true, requestQuotes returns at once.
     */
    boolean requested;
    private Policy insuranceData;


    /**
     * Every insurer's quote of the plan in QuoteCache.currentDetail; title, if any, heads the
     * plan's summary.
     */
    public static void start(Context context, String title) {
        // The title is passed as the "param" argument and read back in initView.
        Bundle args = new Bundle();
        args.putString("param", title);
        SimpleFragAct.start(context, new FragmentArgs("保险报价", QutoteListFrag.class, args));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_quote_list;
    }

    /**
     * Passes checked to setSelectable on each view in priceViews.
     */
    public final void setAllChecked(boolean checked) {
        for (int i = 0, count = priceViews.size(); i < count; i++) {
            View child = priceViews.get(i);
            if (child instanceof ComparePriceView) {
                ((ComparePriceView) child).setSelectable(checked);
            }
        }
    }

    /**
     * Initialize data
     */
    @Override
    protected final void initView() {
        // The plan is read from the shared cache once; cached quotes are cleared here and again in
        // onDestroy.
        insuranceData = QuoteCache.currentDetail;
        QuoteCache.quotes.clear();

        Bundle args = getArguments();
        String title = args != null ? args.getString("param") : null;

        // Registered here and unregistered in onDestroy.
        subscription = new ReceiverRegistrar(context).register();
        summaryText = (TextView) findView(R.id.quote_summary_text);

        StringBuffer builder = new StringBuffer();
        builder.append("");
        // Each selected item adds its name and, for non-damage items with a selected value above
        // 10, that value; values of 10000 or more are shown in units of 10000 by integer division,
        // e.g. 50000 gives 5 and 15000 gives 1. Every entry ends with a separator.
        for (InsuranceItem item : insuranceData.getSelectedListItems()) {
            builder.append(item.name);
            int value = item.selectedId();
            if (!item.isDamage() && value > 10) {
                if (value >= 10000) {
                    builder.append(value / 10000 + "");
                } else {
                    builder.append(String.valueOf(value));
                }
            }
            builder.append("、");
        }
        if (insuranceData.getInsuredItems().size() > 0) {
            builder.append("");
        }
        if (insuranceData.vehicleItem.selected) {
            builder.append("交强险+车船税、");
        }
        // Replaces the last character, the trailing separator, with nothing so the summary does
        // not end with one.
        builder.replace(builder.length() - 1, builder.length(), "");
        summaryText.setText(builder.toString());

        titleText = (TextView) findView(R.id.quote_header_title);
        // Only a non-empty title makes the header visible and has its newlines removed; otherwise
        // the header keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            title = title.replaceAll("\n", "");
        }
        titleText.setText(title);

        scrollView = (ScrollView) findView(R.id.quote_scroll_view);
        footerLayout = (RelativeLayout) findView(R.id.quote_footer);
        progressText = (TextView) findView(R.id.quote_footer_progress_text);
        progressBar = (ProgressBar) findView(R.id.quote_footer_progress_bar);
        spacerView = findView(R.id.quote_list_spacer);

        pkButton = findView(R.id.quote_pk_button);
        pkButton.setOnClickListener(this);

        spacerFade = new FadeAnimListener(this);
        pkButtonSlide = new SlideAnimListener(this);

        selectedContainer = (ViewGroup) findView(R.id.selected_quotes);
        resultContainer = (ViewGroup) findView(R.id.result_quotes);


        loadingBar = (LoadingBar) findView(R.id.common_loading_bar);
        loadingBar.setOnClickListener(this);


        // Update quote layout height
        View header = findView(R.id.quotes_header);
        // Posted so it runs after layout, when the header's measured height is known.
        header.post(new QuoteLayoutRunnable(this, header));


        titleBar.setRightText("PK");

        titleBar.rightButton.setTextColor(getColor2(R.color.quote_pk_toggle_text));
        titleBar.rightButton.setOnClickListener(new QuoteToggleClickListener(this));

        // The first quote request is deferred 200 ms rather than made inside initView.
        titleBar.postDelayed(new QuoteAutoLoadRunnable(this), 200L);
    }

    @Override
    public final boolean onBackPressed() {
        // In PK mode, back leaves PK mode and is consumed instead of closing the screen.
        if (pkMode) {
            pkButtonSlide.hide();
            spacerFade.hide();
            pkMode = false;
            setAllChecked(false);
            titleBar.setRightText("PK");
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Counts only the checked views in selectedContainer; views in resultContainer are never
     * counted.
     */
    public final int countChecked() {
        int count = 0;
        for (int i = 0, childCount = selectedContainer.getChildCount(); i < childCount; i++) {
            View child = selectedContainer.getChildAt(i);
            if (child instanceof ComparePriceView && ((ComparePriceView) child).isChecked()) {
                count++;
            }
        }
        return count;
    }

    final void requestQuotes() {
        if (requested) {
            return;
        }

        // Without a connection, the bar shows NOCONNECTION and no request is sent.
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.show(R.string.network_not_available);
            loadingBar.setState(LoadingState.NOCONNECTION);
            return;
        }

        loadingBar.setState(LoadingState.START);
        QuoteLoadListener loadListener = new QuoteLoadListener(this);

        // The handle is kept so onDestroy can cancel a request still in flight.
        pendingRequest = ApiRequests.comparePrice(insuranceData, loadListener);
    }

    @Override
    public void onClick(View view) {
        // A loading-bar click retries only when the bar allows a reload and no result has arrived
        // yet.
        if (view == loadingBar && loadingBar.canReload()) {
            if (quoteResult == null) {
                requestQuotes();
            }
        } else if (view == pkButton) {
            int count = countChecked();
            // Starting PK needs at least two checked quotes; with fewer, a toast is shown and
            // nothing opens.
            if (count < 2) {
                ToastUtil.show("\u8bf7\u9009\u62e9\u81f3\u5c11\u4e24\u4e2a\u540e\u518d\u70b9\u51fb\u5f00\u59cbPK");
            } else {
                SimpleFragAct.start(context, new FragmentArgs("",
                        ComparePricePkFrag.class));
            }
        }
    }

    /**
     * Creates one price view for every company of the loaded quote result.
     */
    static void buildPriceViews(QutoteListFrag frag) {
        // Requires quoteResult to be set. Views are collected in priceViews but not added to
        // either container here; each gets its own ComparePriceListener.
        List<InsuranceProduct> companies = frag.quoteResult.products;
        frag.quoteCount = companies.size();
        for (int i = 0; i < frag.quoteCount; i++) {
            InsuranceProduct company = companies.get(i);
            ComparePriceView view = new ComparePriceView(frag.getActivity());
            view.setSelectionListener(new ComparePriceListener(frag));
            view.setSelectable(frag.pkMode);
            view.bind(company, frag.quoteResult);
            frag.priceViews.add(view);
        }
    }

    static void addSelected(QutoteListFrag frag, ComparePriceView view) {
        frag.addSelectedView(view);
    }

    static void addResult(QutoteListFrag frag, ComparePriceView view) {
        frag.addResultView(view);
    }

    static void showReload(QutoteListFrag frag) {
        frag.loadingBar.setState(LoadingState.RELOAD);
    }

    /**
     * Synchronized along with addResultView, so the two maps and containers are changed under the
     * fragment's one lock.
     */
    private synchronized void addSelectedView(ComparePriceView view) {
        loadingBar.setState(LoadingState.SUCCESS);

        if (!firstLoaded) {
            firstLoaded = true;
        }

        String code = view.getCompany().companyCode;
        // A company already shown among the results is moved: its result view is removed and
        // unmapped before the selected view is added.
        if (resultViews.containsKey(code)) {
            resultContainer.removeView(resultViews.get(code));
            resultViews.remove(code);
        }

        // A second selected view with the same company code is ignored and does not advance
        // progress.
        if (!selectedViews.containsKey(code)) {
            selectedViews.put(code, view);
            selectedContainer.addView(view);
            updateProgress();
        }
    }

    private synchronized void addResultView(ComparePriceView view) {
        loadingBar.setState(LoadingState.SUCCESS);

        String code = view.getCompany().companyCode;
        if (!resultViews.containsKey(code)) {
            resultViews.put(code, view);
            resultContainer.addView(view);
            updateProgress();
        }
    }

    private void updateProgress() {
        int selectedCount = selectedViews.size();
        int resultCount = selectedCount + resultViews.size();
        // Percent of companies reported plus a random amount from 0 to under 6, truncated and
        // capped at 100; e.g. 3 of 10 gives 30 to 35, and 10 of 10 gives 100.
        int progress = (int) (Math.round((resultCount * 100f) / quoteCount) + Math.random() * 6);
        progress = progress >= 100 ? 100 : progress;
        String progressOfTotal = "" + progress + "%,"
                + "\u6b63\u5728\u67e5\u8be2\u5404\u5927\u4fdd\u9669\u516c\u53f8\u7684\u62a5\u4ef7";

        progressText.setText(progressOfTotal);
        progressBar.setProgress(progress);
        // When every company has reported, the footer shows how many companies have a selected
        // quote, and HideViewTask is posted for 2 s later.
        if (resultCount == quoteCount) {
            progressText.setTextColor(Color.parseColor("#333333"));
            progressText.setText("" + selectedCount + "\u5bb6\u4fdd\u9669\u516c\u53f8\u7ed9\u51fa\u62a5\u4ef7");
            footerLayout.postDelayed(new HideViewTask(this), 2000L);
        }

        // Once more than two companies have reported, the PK banner is shown and the extra help
        // hidden, only the first time.
        if (!bannerShown && selectedViews.size() + resultViews.size() > 2) {
            bannerShown = true;
            findView(R.id.quote_pk_alert_layout).setVisibility(View.VISIBLE);
            findView(R.id.quote_extra_help).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared quote cache, unregisters the receiver, cancels any pending request and
        // destroys every built price view.
        QuoteCache.quotes.clear();

        if (subscription != null) {
            subscription.unregister();
        }

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        for (ComparePriceView quote : priceViews) {
            quote.destroy();
        }
    }
}
