/*
 * Shows and requotes one insurer's quote, read from QuoteCache.currentQuote. initView builds the
 * header and the list, then calls showQuote. showQuote binds the summary, the period text and the
 * adjustable items, and records the item choice they were priced for. loadData starts a
 * comparePrice request, and requestCoverage queries this insurer within companyList. showCoverage
 * stores the result and shows it again. Buying is refused unless choiceOf still equals the
 * recorded choice. onDestroy cancels the requests and the price controller and unregisters both
 * receivers.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.adapter.SwitchAdapter;
import com.sydalia.agent.core.ui.insurance.frag.order.InsurancePayInfoFrag;
import com.sydalia.agent.core.ui.insurance.helper.InsurancePriceController;
import com.sydalia.agent.core.ui.insurance.helper.InsuranceSummaryBuilder;
import com.sydalia.agent.core.ui.insurance.helper.PriceChangeListener;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.core.ui.insurance.helper.OrderHelper;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceLoadingBar;
import com.sydalia.agent.core.ui.insurance.view.LoadState;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.receiver.BaseReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One insurer's quote (QuoteCache.currentQuote, set by the quote row that opens this page): its
 * summary and insurance period, the items to adjust and reprice, consulting, and buying, which
 * goes on to the order form. New expiry dates (sendRefresh) quote it again.
 */
public class InsuranceDetailFrag extends SimpleFrag implements View.OnClickListener, PriceChangeListener {

    static final String ACTION_REFRESH = "com.sydalia.intent.action.insurance.refresh";

    OrderHelper orderHelper;
    InsuranceSummaryBuilder infoView;
    CompanyListData companyList;
    /**
     * While either flag is true, loadData returns at once, so only one requote runs at a time.
     */
    boolean loadingDetail;
    boolean loadingCoverage;

    private ListView listView;
    private ComparePriceLoadingBar loadingBar;
    private TextView periodText;
    private InsurancePriceController priceController;
    private BaseReceiver refreshReceiver;
    private ReceiverRegistrar registrar;
    private RequestHandle detailRequest;
    private RequestHandle coverageRequest;
    /**
     * The item choice the shown price was quoted for; buying needs the list to still match it.
     */
    private String pricedChoice;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The quote this page shows.
     */
    public static CoverageItem getCurrentDetail() {
        return QuoteCache.currentQuote;
    }

    /**
     * Tells an open quote page (and a saved quote's page) that the quote is to be shown again.
     */
    public static void sendRefresh(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH));
    }

    static void showLoadError(InsuranceDetailFrag frag) {
        frag.loadingBar.setState(LoadState.RELOAD);
    }

    static void showCoverage(InsuranceDetailFrag frag, CoverageItem coverage) {
        // The new quote is cached under its user, vehicle, insurer and sequence number. It becomes
        // the current quote before showQuote runs, because showQuote reads
        // QuoteCache.currentQuote.
        QuoteCache.putQuote(coverage.uid, coverage.vehicleId, coverage.mainProduct.companyCode, coverage.seqNo, coverage);
        QuoteCache.currentQuote = coverage;
        frag.loadingBar.setState(LoadState.SUCCESS);
        frag.showQuote();
    }

    /**
     * A quote the insurer refused shows its message; a failed request can be retried on the bar.
     */
    static void showCoverageError(InsuranceDetailFrag frag, CoverageItem coverage) {
        // A null coverage, which requestCoverage passes when this insurer is not in companyList,
        // skips the message and only offers a reload.
        if (coverage != null && !TextUtils.isEmpty(coverage.errorMsg)) {
            ToastUtil.show(coverage.errorMsg);
        }
        frag.loadingBar.setState(LoadState.RELOAD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_insurance_detail;
    }

    @Override
    protected void initView() {
        View header = View.inflate(getActivity(), R.layout.frag_insurance_detail_header, null);
        infoView = new InsuranceSummaryBuilder(context, (TextView) header.findViewById(R.id.total_text),
                (LinearLayout) header.findViewById(R.id.quote_great_panel));
        periodText = (TextView) header.findViewById(R.id.period_text);
        periodText.setOnClickListener(this);
        // QuoteCache.currentQuote must be set before this page opens. The header reads its
        // mainProduct, whose id is used as the logo drawable.
        InsuranceProduct company = getCurrentDetail().mainProduct;
        ((ImageView) header.findViewById(R.id.com_logo)).setImageResource(company.id);
        ((TextView) header.findViewById(R.id.com_name)).setText(company.name);
        ((TextView) header.findViewById(R.id.com_desc)).setText(company.desc);

        listView = findView(R.id.list_view);
        // The header is added here, before showQuote sets the adapter.
        listView.addHeaderView(header);
        loadingBar = findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);

        orderHelper = new OrderHelper(getActivity());
        findView(R.id.consult_window).setOnClickListener(new InsuranceDetailClickListener(this));
        setOnClick(R.id.adjust_price, this);
        setOnClick(R.id.buy_now, this);

        priceController = new InsurancePriceController(getActivity(), this);
        // The refresh receiver and the registrar are registered here and unregistered in
        // onDestroy.
        refreshReceiver = new InsuranceDetailReceiver(this, ACTION_REFRESH).register(context);
        registrar = new ReceiverRegistrar(context).register();
        showQuote();
    }

    /**
     * Shows the current quote: summary, period and the items to adjust.
     */
    final void showQuote() {
        CoverageItem quote = getCurrentDetail();
        infoView.bind(quote);
        StringBuilder period = new StringBuilder("起保日期");
        // Each start date shows only when its part is selected and the date is positive. With
        // neither, the text is just 起保日期.
        if (quote.hasSelectedItems() && quote.ciStartDate > 0) {
            period.append("  商业险 ").append(dateFormat.format(new Date(quote.ciStartDate)));
        }
        if (quote.isVehicleItemSelected() && quote.tciStartDate > 0) {
            period.append("  交强险 ").append(dateFormat.format(new Date(quote.tciStartDate)));
        }
        periodText.setText(period.toString());
        // A new SwitchAdapter is built on each call, over the current quote, with this page
        // receiving its toggles.
        listView.setAdapter(new SwitchAdapter(context, quote, this));
        // Recorded after the list is rebuilt. buy_now compares the list's current choice against
        // this string.
        pricedChoice = choiceOf(quote);
    }

    /**
     * Quotes the current choice again: a new plan for it, then this insurer's price of that plan.
     */
    final void loadData() {
        if (loadingDetail || loadingCoverage) {
            return;
        }
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.show(R.string.network_not_available);
            loadingBar.setState(LoadState.NOCONNECTION);
            return;
        }
        loadingBar.setState(LoadState.START);
        // The handle is kept so onDestroy can cancel the request.
        detailRequest = ApiRequests.comparePrice(getCurrentDetail(), new InsuranceDetailLoadCallback(this));
    }

    /**
     * Asks this insurer's price of the plan just made, if the insurer quotes it.
     */
    final void requestCoverage() {
        String companyCode = getCurrentDetail().mainProduct.companyCode;
        // companyList must already be set. The first non-null product carrying this insurer's code
        // starts one query. If none matches, the page falls to the reload state.
        for (InsuranceProduct product : companyList.products) {
            if (product != null && companyCode.equals(product.companyCode)) {
                coverageRequest = ApiRequests.queryCompany(companyList.uid, companyList.vehicleId, companyList.seqNo,
                        companyCode, new InsuranceDetailResultCallback(this));
                return;
            }
        }
        showCoverageError(this, null);
    }

    /**
     * Appends one token per item in a fixed order: code, selected, exempt, selected option id,
     * then ';'. For example, code A, selected, not exempt and option id 3 give "Atruefalse3;". Any
     * change to these fields changes the string.
     */
    private static String choiceOf(CoverageItem quote) {
        List<InsuranceItem> items = new ArrayList<InsuranceItem>(quote.primaryItems);
        items.addAll(quote.secondaryItems);
        items.add(quote.vehicleItem);
        StringBuilder choice = new StringBuilder();
        for (InsuranceItem item : items) {
            choice.append(item.code).append(item.selected).append(item.exempt).append(item.selectedId()).append(';');
        }
        return choice.toString();
    }

    @Override
    public void onExemptToggled(InsuranceItem item) {
        // Neither toggle asks for a price. Whether such changes were repriced is caught later,
        // when buy_now compares choiceOf with pricedChoice.
        InsurancePriceController.syncCompanyState(item);
    }

    @Override
    public void onSelectedToggled(InsuranceItem item) {
        InsurancePriceController.applySelection(item, getCurrentDetail());
    }

    /**
     * The repriced quote has replaced QuoteCache.currentQuote.
     */
    @Override
    public void onDataChanged() {
        showQuote();
    }

    @Override
    public void onClick(View v) {
        if (v == loadingBar) {
            // A tap while the bar is already loading is ignored.
            if (!loadingBar.isStarted()) {
                loadData();
            }
            return;
        }
        switch (v.getId()) {
            case R.id.adjust_price:
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.show(R.string.network_not_available);
                } else {
                    priceController.loadData();
                }
                break;
            case R.id.buy_now:
                // If the items changed since the shown price, buying waits for a requote.
                if (!choiceOf(getCurrentDetail()).equals(pricedChoice)) {
                    ToastUtil.show("险种已调整，请先重新报价");
                } else {
                    InsurancePayInfoFrag.start(context, getCurrentDetail());
                }
                break;
            case R.id.period_text:
                // The quote is put in QuoteCache.currentDetail before the expiry page opens for
                // its vehicle.
                QuoteCache.currentDetail = getCurrentDetail();
                InsuranceExpireAct.launch(getActivity(),
                        DataApi.findVehicle(getCurrentDetail().uid, getCurrentDetail().vehicleId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // priceController, orderHelper, refreshReceiver and registrar are all set in initView, so
        // this relies on initView having run. The two requests are cancelled only if they were
        // started.
        priceController.cancelLoad();
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (coverageRequest != null) {
            coverageRequest.cancel();
        }
        orderHelper.dismiss();
        refreshReceiver.unregister(context);
        registrar.unregister();
    }
}
