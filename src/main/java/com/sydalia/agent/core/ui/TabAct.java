package com.sydalia.agent.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.news.frag.NewsFrag;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.UserCenterFrag;
import com.sydalia.common.BaseActivity;

import component.update.UpdateManager;

/**
 * The main screen: three tabs in a pager (the price-compare entry, news, the user centre) over a
 * bar of tab buttons. Each button's selected look lies over its plain look and fades in and out
 * as the pager scrolls. It opens on the first tab.
 */
public class TabAct extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unchecked")
    final Class<? extends Fragment>[] fragmentClasses = new Class[]{
            CarAddFrag.class, NewsFrag.class, UserCenterFrag.class};

    /** The selected look of each tab button. */
    View[] tabIcons;

    /** The tab buttons. */
    View[] tabs;

    /** True between onResume and onPause. */
    boolean isForeground;

    private ViewPager viewPager;

    private StartPageReceiver startPageReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.act_tab;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabs = new View[]{findViewById(R.id.tab_service), findViewById(R.id.tab_news),
                findViewById(R.id.tab_user)};
        tabIcons = new View[]{findViewById(R.id.tab_service_former),
                findViewById(R.id.tab_news_former), findViewById(R.id.tab_user_former)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps every tab's page alive, so the news requests survive switching tabs.
        viewPager.setOffscreenPageLimit(fragmentClasses.length - 1);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        selectTab(viewPager.getCurrentItem());
        startPageReceiver = (StartPageReceiver) new StartPageReceiver(this).register(this);
        UpdateManager.checkUpdate(new UpdateListener(this));
    }

    /** Shows the tab's page and marks its button as the selected one. */
    void selectTab(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        for (int i = 0; i < tabs.length; i++) {
            ViewHelper.setAlpha(tabIcons[i], i == index ? 1.0F : 0.0F);
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startPageReceiver != null) {
            startPageReceiver.unregister(this);
        }
    }

    @Override
    public void exit() {
        finish();
    }
}
