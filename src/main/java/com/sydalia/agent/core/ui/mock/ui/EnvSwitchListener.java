/*
 * Acts on the environment row built by MockFrag. A click flips the row's check state, points
 * AppConfig.baseUrl at the test or release host string resource, and rewrites the static URL
 * strings in ApiPaths by reflection. It then resets the mock test settings and saves the host in
 * MockConfig, which MockFrag reads to draw the row. Finally it clears the quote and option caches,
 * broadcasts a logout action and finishes the activity.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.content.Intent;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.cache.OptionCache;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.common.AppConfig;

import java.lang.reflect.Field;

/**
 * Switches every API address between the test host and the other host (both settings), then ends
 * the session.
 */
final class EnvSwitchListener implements View.OnClickListener {

    final MockFrag frag;

    EnvSwitchListener(MockFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View v) {
        boolean select = !v.isSelected();
        v.setSelected(select);
        if (select) {
            AppConfig.baseUrl = frag.getString(R.string.mock_test_host);
        } else {
            AppConfig.baseUrl = frag.getString(R.string.mock_release_host);
        }

        for (Field field : ApiPaths.class.getDeclaredFields()) {
            // Allows private fields to be read and written; get(null) and set(null, ...) work only
            // on static fields.
            field.setAccessible(true);
            try {
                String url = (String) field.get(null);
                // 替换域名
                if(select) {
                    url = url.replaceAll(frag.getString(R.string.mock_release_host), frag.getString(R.string.mock_test_host));
                }else{
                    url = url.replaceAll(frag.getString(R.string.mock_test_host), frag.getString(R.string.mock_release_host));

                }
                field.set(null, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MockConfig.resetTestConfig();
        MockConfig.setHost(AppConfig.baseUrl);
        // Cached quotes and options came from the previous host, so they are dropped before the
        // logout broadcast.
        QuoteCache.clear();
        OptionCache.clear();
        frag.getActivity().sendBroadcast(new Intent("com.sydalia.intent.action.logout"));
        frag.getActivity().finish();
    }

}
