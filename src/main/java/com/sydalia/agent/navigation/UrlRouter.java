/*
 * Maps app-specific links to native screens. handleUrl returns true when it has opened one, and
 * WebViewClientImpl then closes the web page that followed the link.
 */
package com.sydalia.agent.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.user.frag.ProductType;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

/**
 * 用于Url启动页面
 */
public final class UrlRouter {
    /**
     * The activity page address, replaced by the test address at class load when AppConfig.isTest
     * is set.
     */
    public static String activityUrl = "http://www.agent-site.example/activity/newyear2016.html";

    static {
        if(AppConfig.isTest) {
            activityUrl = "http://test-site.example/agent/test.html";
        }
    }

    /**
     * Custom schemes match by prefix, so links with trailing paths or queries still route. The
     * activity page must match exactly, so the same page with any query is not routed. A null or
     * empty URL returns false.
     */
    public static boolean handleUrl(Context context, String url) {
        boolean validUrl = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("sydalia://qalist")) {
                CompanyRepository.open(context, ProductType.QUESTION);
                validUrl = true;
            } else if (url.startsWith("sydalia://innovation")) {
                context.sendBroadcast(new Intent("com.sydalia.intent.action.innovation.startPage"));
                validUrl = true;
            } else if (url.startsWith("sydalia://insurance/price")) {
                CompanyRepository.open(context, ProductType.PRICECOMPARE);
                validUrl = true;
            } else if(url.equals(activityUrl)) {
                UserInfo user = DataApi.getCurrentUser();
                if(user != null) {    //判断是否登陆
                    // A logged-in user gets the page with their uid appended, so uid 42 gives
                    // activityUrl + "?uid=42", shown with the page's title. Others go to the login
                    // page of type WEBVIEW_PAGE, with arguments holding the plain URL.
                    String uidUrl = url+"?uid="+user.uid;

                    FragmentArgs args = new FragmentArgs("", WebViewFrag.class, WebViewFrag.buildArgsWithTitle(uidUrl));
                    SimpleFragAct.start(context, args);
                } else {
                    Bundle bundle = WebViewFrag.buildArgs(url);
                    UserLoginFrag.start(context, UserPageType.WEBVIEW_PAGE, null, bundle);
                }
                validUrl = true;
            }
        }
        return validUrl;
    }
}
