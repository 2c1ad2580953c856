package com.sydalia.agent.core.ui.mock.ui;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.agent.core.ui.mock.view.MockSettingItem;
import com.sydalia.common.AppConfig;
import com.sydalia.common.SimpleFrag;

/**
 * Debug settings screen with three rows, each saved through MockConfig by its own click listener.
 */
public class MockFrag extends SimpleFrag {

    @Override
    protected final int getLayoutId() {
        return R.layout.mockdata_frag;
    }

    @Override
    protected final void initView() {
        LinearLayout contentLayout = findView(R.id.content_layout);
        MockSettingItem item0 = new MockSettingItem(context);
        item0.setTitleAndState("不使用车险缓存数据", MockConfig.isInsuranceTestEnabled());
        item0.setOnClickListener(new CacheToggleListener(this));
        contentLayout.addView(item0);
        MockSettingItem item1 = new MockSettingItem(context);
        item1.setTitleAndState("车辆测试数据", MockConfig.isCarTestEnabled());
        item1.setOnClickListener(new TestDataToggleListener(this));
        contentLayout.addView(item1);
        MockSettingItem item2 = new MockSettingItem(context);
        // Whether the active base URL is the test host.
        boolean isTestHost = getString(R.string.mock_test_host).equals(AppConfig.baseUrl);
        String customHost = MockConfig.getHost();
        // A saved custom host takes priority: the row is checked when it is the test host.
        // With no saved host, the row follows the active base URL.
        item2.setTitleAndState("测试环境", !TextUtils.isEmpty(customHost)
                ? getString(R.string.mock_test_host).equals(customHost) : isTestHost);
        item2.setOnClickListener(new EnvSwitchListener(this));
        contentLayout.addView(item2);
    }

}
