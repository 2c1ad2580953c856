/*
 * Builds the common JSON parameters that ApiRequest sends as its body. They hold the version
 * fields from AppConfig, the fixed platform android, an empty pid and the uid of the current user.
 */
package com.sydalia.agent.core.data.base;

import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.common.AppConfig;

import org.json.JSONObject;

/**
 * 网络请求参数生成器
 *
 */
public final class CommonParams {

    /**
     * 拼装通用参数
     */
    public static JSONObject buildParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("appVersion", AppConfig.appVersion);
            json.put("versionName", AppConfig.versionName);
            json.put("version", AppConfig.version);
            json.put("appId", AppConfig.appId);
            json.put("platform", "android");

            json.put("pid", "");

            UserInfo currentUser = DataApi.getCurrentUser();
            // With no current user the uid is sent as 0.
            long uid = currentUser == null ? 0 : currentUser.uid;
            json.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
