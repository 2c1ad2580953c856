/*
 * Reads the status and msg fields that API replies share. Status 0 means success. A failing reply
 * without a message gets a localized invalid-data text.
 */
package com.sydalia.agent.core.data.base;

import android.text.TextUtils;

import com.sydalia.agent.R;
import com.sydalia.common.AppConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseResponse implements Serializable {

    public int status;
    public boolean success;
    public String msg;

    public BaseResponse(JSONObject data) {
        // With null data every field keeps its default: status 0 but success false and msg null.
        if (data != null) {
            status = data.optInt("status");
            success = (status == 0);
            msg = data.optString("msg");
            if (status != 0 && TextUtils.isEmpty(msg)) {
                msg = AppConfig.getString(R.string.invalid_data);
            }
        }
    }
}
