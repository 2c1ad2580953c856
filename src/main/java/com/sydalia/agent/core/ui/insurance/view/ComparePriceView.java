/*
 * One company row in the price comparison: it shows the company, gets or reuses a quote, and lets
 * the user tick it for comparison or open its detail. bind reads the cache key and either shows
 * the cached quote or shows the spinner and calls loadQuote. The ComparePriceCallback it passes
 * later calls showQuote or showError. State is kept in quote, requesting, selectable and detached.
 * Ticked quotes go into the shared QuoteCache.quotes list. The selection listener gets attachView
 * when the row shows a quote and detachView when it shows an error.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sydalia.agent.R;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.GiftItem;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.ui.insurance.frag.InsuranceDetailFrag;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.image.ImageLoader;
import com.sydalia.common.image.ImageLoaderConfig;

import java.text.DecimalFormat;
import java.util.List;

public class ComparePriceView extends RelativeLayout implements View.OnClickListener {
    /**
     * Package-visible so ComparePriceCallback can read companyCode for the cache key; showQuote
     * replaces it with the quote's mainProduct.
     */
    InsuranceProduct company;

    private TextView loadingText; // 加载提示
    private TextView errorText; // 报价失败文字
    private TextView noticeText;
    private TextView excludedText; // 报价不含的项目

    public ImageView loadingIcon;

    public ImageView selectBox; // 对比框
    public ImageView logoImage; // 保险公司logo

    public TextView nameText; // 保险公司名
    public TextView priceText; // 保险价格

    private View repriceArea; // 重新报价位置

    private View resultArea; // 价格位置, 费用展示

    /**
     * Handle of the latest queryCompany call, kept so destroy can cancel it.
     */
    private RequestHandle pendingRequest;
    private boolean selectable; // 是否可以对比,即对比框是否显示
    /**
     * Set by destroy; once true, showQuote and showError change nothing on screen.
     */
    private boolean detached;

    private DisplayImageOptions displayOptions;

    /**
     * Together with the company code, uid, vehicleId and seqNo key the QuoteCache entry and are
     * sent with the quote request.
     */
    public long uid;
    public long vehicleId;
    public String seqNo;

    private com.sydalia.agent.core.ui.insurance.helper.ComparePriceCallback selectionListener;
    private CoverageItem quote;
    /**
     * Set and cleared by ComparePriceCallback; while true, loadQuote and a retry tap send nothing.
     */
    boolean requesting;

    public ComparePriceView(Context context) {
        super(context);
        initViews();
    }

    public ComparePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ComparePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the row layout into this view and routes clicks on the price layout, reprice area
     * and select box to onClick. The select box stays disabled until showQuote enables it. The
     * image options are built once and used by preloadImages, with the default company drawable
     * for loading, empty and failed URLs.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.layout_compare_price, this);

        logoImage = (ImageView) findViewById(R.id.com_logo);
        selectBox = (ImageView) findViewById(R.id.select_box);
        nameText = (TextView) findViewById(R.id.com_name);

        priceText = (TextView) findViewById(R.id.com_price);
        loadingIcon = (ImageView) findViewById(R.id.ic_loading);
        loadingText = (TextView) findViewById(R.id.loading);
        loadingIcon.setOnClickListener(this);
        findViewById(R.id.price_layout).setOnClickListener(this);

        errorText = (TextView) findViewById(R.id.error_text);
        noticeText = (TextView) findViewById(R.id.notice);
        excludedText = (TextView) findViewById(R.id.excluded);

        repriceArea = findViewById(R.id.compare_price);
        resultArea = findViewById(R.id.compare_result);

        repriceArea.setOnClickListener(this);

        selectBox.setEnabled(false);
        selectBox.setOnClickListener(this);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_company)
                .showImageForEmptyUri(R.drawable.ic_default_company)
                .showImageOnFail(R.drawable.ic_default_company)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(ImageLoaderConfig.createDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public final InsuranceProduct getCompany() {
        return company;
    }

    /**
     * Binds a company to the row. uid, vehicleId and seqNo are read from quoteResult first
     * because they are part of the QuoteCache key. With no cached quote the row starts loading at
     * once.
     */
    public final void bind(InsuranceProduct data, CompanyListData quoteResult) {
        this.company = data;
        uid = quoteResult.uid;
        vehicleId = quoteResult.vehicleId;
        seqNo = quoteResult.seqNo;
        quote = QuoteCache.getQuote(uid, vehicleId, company.companyCode, seqNo);

        // When any of the three company checks matches, the notice text is red; otherwise it keeps
        // the layout colour.
        if (InsuranceProduct.isYdCompany(data) || InsuranceProduct.isDdCompany(data) ||
                InsuranceProduct.isZhCompany(data)) {
            noticeText.setTextColor(Color.RED);
        }

        // data.id is used directly as the drawable resource for the logo.
        logoImage.setImageResource(data.id);
        nameText.setText(data.shortName);

        if (quote == null) {
            showLoading();
            loadQuote();
        } else {
            showQuote(quote);
        }
    }

    public final void setSelectionListener(com.sydalia.agent.core.ui.insurance.helper.ComparePriceCallback listener) {
        this.selectionListener = listener;
    }

    /**
     * The flag is always stored, but the box is shown or hidden only once a quote exists.
     * showQuote calls this again with the stored flag, so a value set before the quote arrived
     * takes effect then.
     */
    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (quote != null) {
            selectBox.setVisibility(selectable ? VISIBLE : GONE);
        }
    }

    /**
     * Call when the row is discarded: it stops later callbacks from touching the views and cancels
     * a request still in flight.
     */
    public final void destroy() {
        detached = true;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    /**
     * The tick lives in the select box's selected flag, changed only by toggleSelection.
     */
    public final boolean isChecked() {
        return selectBox.isSelected();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A tap on the price area counts only when there is no quote, or the quote has no errorCode.
     * In select mode it toggles the tick. Otherwise, with a quote, it opens InsuranceDetailFrag
     * titled with the company short name. Without a quote it logs an event and retries, unless a
     * request is running.
     */
    @Override
    public void onClick(View v) {
        if (v == repriceArea || v.getId() == R.id.price_layout) {
            if (quote == null || TextUtils.isEmpty(quote.errorCode)) {
                if (selectable) {
                    toggleSelection();
                } else {
                    if (quote != null) {
                        try {
                            // If copy throws, only the stack trace is printed, and the detail
                            // screen still opens with the earlier currentQuote.
                            QuoteCache.currentQuote = quote.copy();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        SimpleFragAct.start(getContext(), new FragmentArgs(company.shortName, InsuranceDetailFrag.class));
                    } else if (!requesting) {
                        AnalyticsEvents.logEvent("jia_reprice");
                        showLoading();
                        loadQuote();
                    }
                }
            }
        } else if (v.getId() == R.id.select_box) {
            toggleSelection();
        }
    }

    /**
     * Does nothing while a request runs. When offline it shows a toast and the error state at once
     * and sends no request. When online it keeps the handle for destroy.
     */
    private void loadQuote() {
        if (!requesting) {
            if (!NetworkUtil.isConnected(getContext())) {
                ToastUtil.show(R.string.error_no_network);
                showError(null);
            } else {
                pendingRequest = ApiRequests.queryCompany(uid, vehicleId, seqNo, company.companyCode, new ComparePriceCallback(this));
            }
        }
    }

    /**
     * Only rows with a quote can be ticked, and at most 3 across the listener. With 2 ticked, the
     * box is selected and the quote appended to QuoteCache.quotes. With 3, a toast appears and
     * nothing changes. Unticking removes the quote from that list.
     */
    private void toggleSelection() {
        if (quote != null) {
            boolean select = !selectBox.isSelected();
            if (select) {
                if (selectionListener.getCount() < 3) {
                    selectBox.setSelected(true);
                    QuoteCache.quotes.add(quote);
                } else if (selectionListener.getCount() >= 3) {
                    ToastUtil.show("最多只能选择三家保险公司");
                }
            } else {
                selectBox.setSelected(false);
                QuoteCache.quotes.remove(quote);
            }
        }
    }

    /**
     * Hides the error, shows the loading text and spinning icon, and disables the reprice area
     * while loading. clearAnimation first makes each call restart the spin from 0 degrees.
     */
    private void showLoading() {
        loadingText.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        repriceArea.setEnabled(false);

        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(getLoadingAnimation());
    }

    private Animation getLoadingAnimation() {
        // One full turn around the icon's centre every 700 ms at constant speed, repeating until
        // cleared; showError clears it.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(700);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Gets null for a network or offline failure, and the quote when the server answered without
     * success. Either way the spinner stops, the error text shows, and the reprice area is enabled
     * for a retry. Only when the quote carries an errorCode are the price layout and reprice area
     * disabled and the server's errorMsg shown in gray.
     */
    void showError(CoverageItem quote) {
        if (!detached) {
            if (selectionListener != null) {
                selectionListener.detachView(this);
            }
            loadingText.setVisibility(GONE);

            errorText.setVisibility(VISIBLE);

            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(GONE);
            repriceArea.setEnabled(true);

            if (quote != null && !TextUtils.isEmpty(quote.errorCode)) {
                findViewById(R.id.price_layout).setEnabled(false);
                repriceArea.setEnabled(false);

                errorText.setText(quote.errorMsg);
                errorText.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Stores the quote, takes its mainProduct as company, enables ticking, and swaps the reprice
     * area for the result area.
     */
    final void showQuote(CoverageItem quote) {
        if (!detached) {
            if (selectionListener != null) {
                selectionListener.attachView(this);
            }
            this.quote = quote;
            company = quote.mainProduct;
            selectBox.setEnabled(true);

            repriceArea.setVisibility(GONE);
            resultArea.setVisibility(VISIBLE);

            if (this.quote != null) {
                double premium = this.quote.premium;
                String price = String.valueOf(premium);
                // A NaN or zero premium shows ￥0. Any other value is formatted to two decimals, so
                // 1234.5 shows ￥1234.50.
                priceText.setText("NaN".equals(price) ? "￥0" : premium == 0 ? "￥0" : ("￥" + new DecimalFormat("#.00").format(premium)));
            }
            setSelectable(selectable);

            String giftLabel = this.quote.mainProduct.giftLabel;
            if (!TextUtils.isEmpty(giftLabel)) {
                noticeText.setText(giftLabel);
                noticeText.setVisibility(VISIBLE);
            }

            // Vehicle items add a fixed text when the price is 0, or a shorter one when the price
            // is positive and primaryExempt is 0; other vehicle items add nothing. Any other item
            // adds its name. Every entry ends with the separator.
            List<InsuranceItem> items = this.quote.getUnpricedItems();
            if (!items.isEmpty()) {
                StringBuilder sb = new StringBuilder("报价不含 ");
                for (InsuranceItem item : items) {
                    if (item.isVehicle()) {
                        if (item.price == 0) {
                            sb.append("交强险、车船税、");
                        } else if (item.price > 0 && item.primaryExempt == 0) {
                            sb.append("车船税、");
                        }
                    } else {
                        sb.append(item.name).append("、");
                    }
                }
                // Drops the last character, the separator after the final entry; with no entry
                // there is nothing to show.
                if (sb.charAt(sb.length() - 1) == '、') {
                    sb.deleteCharAt(sb.length() - 1);
                    excludedText.setText(sb.toString());
                    excludedText.setVisibility(VISIBLE);
                }
            }

            preloadImages(quote);
        }
    }

    /**
     * Loads both the full and the preview picture of every gift of the main product into the image
     * cache with the shared options; nothing is displayed here.
     */
    private void preloadImages(CoverageItem quote) {
        // 预加载图片
        List<GiftItem> gifts = quote.mainProduct.gifts;
        if (gifts.isEmpty()) return;

        for (GiftItem item : gifts) {
            ImageLoader.getInstance().loadImage(item.imageUrl, displayOptions);
            ImageLoader.getInstance().loadImage(item.previewImageUrl, displayOptions);
        }
    }
}
