/*
 * Entry screen that immediately forwards either to a web splash page or to GuideAct, then finishes
 * so it never stays in the back stack.
 */
package com.sydalia.agent.core.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

/**
 * 该模块作为启动的入口模块，跳转引导页或网页的开屏页面。
 *
 * <p>注意，网页的开屏页面和引导页是互斥的，分别在特定条件下进行展示。
 */
public class SplashAct extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
        setContentView(R.layout.act_splash);
	    
        // The web page opens only when both the app config flag and webEnabled are true; otherwise
        // the guide flow starts.
        if (AppConfig.webSplashEnabled && webEnabled) {
	        FragmentArgs args = new FragmentArgs("", WebViewFrag.class, WebViewFrag.buildArgs("https://www.baidu.com/?tn=YOUR_PARTNER_ID&ch=12"));
	        SimpleFragAct.start(this, args);
	    } else {
	        startActivity(new Intent(this, GuideAct.class));
	    }

        finish();
    }

    /** 网页开屏页面开关标记位，默认不显示网页的开屏页面。**/
    private boolean webEnabled = false;
}
