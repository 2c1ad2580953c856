package com.sydalia.agent.core.data.base;

import com.android.util.http.response.BaseParser;

import org.json.JSONObject;

public class ResponseParser extends BaseParser {
    @Override
    public Object parse(JSONObject data) {
        return new BaseResponse(data);
    }
}
