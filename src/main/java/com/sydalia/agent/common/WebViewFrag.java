/*
 * Hosts a full-screen WebView page whose address and options come from fragment arguments made by
 * the static builders. initView reads those arguments, sets up the title bar, share panel and
 * cookies, loads the page and wires in the helper classes. Those helpers read and write this
 * fragment's package-private fields: the view, progress bar, title, URL and share data. A back
 * press closes the share panel first and then walks the page history. On destroy, a given order id
 * opens that order's detail page, and the WebView is hidden and then destroyed shortly after.
 */
package com.sydalia.agent.common;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.util.log.LogUtil;
import com.android.util.device.NetworkUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.common.share.ShareComponent;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderDetailFrag;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;

import java.lang.reflect.Method;
import java.net.URI;

/**
 * 网页浏览页面
 */
public class WebViewFrag extends SimpleFrag implements View.OnClickListener {
    WebView webView;

    ProgressBar progressBar;

    private String pageUrl;

    String pageTitle;

    String currentUrl;

    /**
     * 是否显示刷新按钮
     */
    private boolean showRefresh;

    private String cookieHeader;

    String toolbarTitle;

    /**
     * 收到网页标题时是否设置标题栏
     */
    boolean setTitleOnLoad;

    /**
     * share data
     */
    ShareData shareData = new ShareData();

    /**
     * share
     */
    ShareComponent shareComponent;

    /**
     * current order id. -1: invalid.
     */
    private long orderId = -1;

    /**
     * Every builder stores the address under "URL", which initView requires. The other keys are
     * optional and fall back to defaults when absent.
     */
    public static Bundle buildArgs(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        return args;
    }

    public static Bundle buildArgsWithUid(String url, long uid) {
        // Appends the uid as a new query, so the url should carry none yet: "page.html" with uid 7
        // becomes "page.html?uid=7".
        url = url + "?uid=" + uid;
        Bundle args = new Bundle();
        args.putString("URL", url);
        return args;
    }

    /**
     * Makes a tab entry that shows this fragment under the given title, with only a URL argument.
     */
    public static FragmentArgs newTabItem(String title, String url) {
        return new FragmentArgs(title, WebViewFrag.class, WebViewFrag.buildArgs(url));
    }

    public static Bundle buildArgsWithTitle(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        // SET_TITLE makes ChromeClient put the page's own title into the title bar once the page
        // reports it.
        args.putBoolean("SET_TITLE", true);
        return args;
    }

    public static Bundle buildOrderArgs(String url, long orderId) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        // A positive order id makes onDestroy open that order's detail page when this page closes.
        args.putLong("PARAM_INSURANCE_ORDERID", orderId);
        return args;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.frag_webview;
    }

    @Override
    public final void initView() {
        // Without a URL, or with no network, the activity is closed at once and nothing else is
        // set up, so webView, progressBar and shareComponent stay null.
        pageUrl = getArguments().getString("URL");
        LogUtil.log("WebView", pageUrl);

        if (TextUtils.isEmpty(pageUrl)) {
            showToast("请求无链接");
            getActivity().finish();
        } else if (!NetworkUtil.isConnected(getActivity())) {
            showToastRes(R.string.network_not_available);
            getActivity().finish();
        } else {
            cookieHeader = getArguments().getString("cookie");
            // Missing keys default to these values: refresh button shown, no cookie, order id -1
            // and title not taken from the page.
            showRefresh = getArguments().getBoolean("SHOW_REFRESH", true);
            orderId = getArguments().getLong("PARAM_INSURANCE_ORDERID", -1);
            setTitleOnLoad = getArguments().getBoolean("SET_TITLE", false);

            webView = findView(R.id.webview);
            progressBar = findView(R.id.pb);

            // The title bar text is captured before loading; ChromeClient only writes the page
            // title when this text was empty.
            toolbarTitle = titleBar.titleText.getText().toString();
            titleBar.setRightIcon(R.drawable.ic_title_refresh);
            titleBar.rightButton.setOnClickListener(this);

            if (!showRefresh)
                titleBar.rightButton.setVisibility(View.GONE);

            /**
             * Share
             */
            shareComponent = findView(R.id.sharecomponent);
            shareComponent.setShareListener(new ShareCallback(this));


            /**
             * Webview setting
             */
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);//设置可以访问文件
            webSettings.supportZoom();
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // When a cookie is passed, caching is also turned off so the page is fetched with the
            // new cookie.
            if (!TextUtils.isEmpty(cookieHeader)) {
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                webSettings.setAllowFileAccess(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);

                // 清除旧Cookie并写入传入的Cookie
                try {
                    // All stored cookies are wiped before the passed cookie is set for the page's
                    // host. If the URL cannot be parsed, the wipe has already happened and no
                    // cookie is set, but the page still loads below.
                    CookieSyncManager.createInstance(context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                    String domain = ";domain=" + new URI(pageUrl).getHost();
                    String path = ";path=" + pageUrl;
                    cookieManager.setCookie(pageUrl, cookieHeader + domain + path);
                    CookieSyncManager.getInstance().sync();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            webView.loadUrl(pageUrl);
            webView.setWebChromeClient(new ChromeClient(this));
            webView.setWebViewClient(new WebViewClientImpl(this));
            webView.setDownloadListener(new DownloadHandler(this));
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true when the press was handled here. Only once the panel is closed and the page
        // history is used up does the base class decide.
        boolean ret = true;
        if(shareComponent != null && shareComponent.isShowing()) {
            shareComponent.dismiss();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            ret = super.onBackPressed();
        }
        return ret;
    }

    @Override
    public final void exit() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button is handled, and it reloads the current page.
        if (v == titleBar.rightButton) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (orderId > 0) {
            // Any positive order id from buildOrderArgs opens that order's detail page as this one
            // is torn down.
            InsuranceOrderDetailFrag.startWithId(context, orderId);
        }

        if (shareComponent != null) {
            shareComponent.release();
        }

        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                // The view is hidden now and destroyed 200 ms later by a DestroyTask posted to the
                // current thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new DestroyTask(this), 200);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView's onPause and onResume are looked up by reflection. Any failure, including a
            // null webView after initView ended early, is printed and ignored.
            Method pause = webView.getClass().getMethod(
                    "onPause");
            pause.invoke(webView, (Object[]) null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Mirrors onPause, resuming the WebView by the same reflective call.
            Method resume = webView.getClass().getMethod(
                    "onResume");
            resume.invoke(webView, (Object[]) null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
