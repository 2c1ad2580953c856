/*
 * A test screen that fires twenty identical news-category requests on setup, each tagged with its
 * loop index.
 */
package com.sydalia.agent.core.ui.mock;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.common.SimpleFrag;

/**
 * 测试界面
 */
public class JunitFrag extends SimpleFrag {

    @Override
    protected final int getLayoutId() {
        return R.layout.junit_frag;
    }

    @Override
    protected final void initView() {
        // All twenty requests start without waiting for one another.
        for (int i = 0; i < 20; i++) {
            DataApi.request(ApiPaths.newsCategory, new IndexLogCallback(this, i));
        }
    }
}
