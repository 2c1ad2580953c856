/*
 * Shows wiki content: initView puts the loading bar in START and posts a WikiImageLoader 100 ms
 * later. The static helpers let that loader look up drawable ids by name and set the isReady and
 * isStarted flags. Being static, those flags are shared by every instance.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.widget.LinearLayout;

import com.sydalia.agent.R;
import com.sydalia.common.BaseFragment;

import common.widget.LoadingBar;
import common.widget.LoadingState;

public class WikiFrag extends BaseFragment {
    @Override
    protected final int getLayoutId() {
        return R.layout.frag_wiki;
    }

    LinearLayout contentLayout;
    LoadingBar loadingBar;

    @Override
    protected final void initView() {
        contentLayout = (LinearLayout) findView(R.id.wiki_content);
        loadingBar = (LoadingBar) findView(R.id.common_loading_bar);
        loadingBar.setState(LoadingState.START);
        loadingBar.postDelayed(new WikiImageLoader(this), 100L);
    }

    /**
     * Static, so once set they stay true for the life of the process; nothing here resets them.
     */
    static boolean isReady = false;
    static boolean isStarted = false;

    static int findDrawableId(String image) {
        return getDrawableId(image);
    }

    static void setReady() {
        isReady = true;
    }

    static void setStarted() {
        isStarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Looks up a drawable resource id by its field name, or -1 if there is none.
     */
    private static int getDrawableId(String image) {
        int icon = -1;
        try {
            // Reflection reads the static field of R.drawable named image; any exception,
            // including a null or unknown name, is printed and the -1 default is kept.
            icon = (Integer) R.drawable.class.getDeclaredField(image).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }
}
