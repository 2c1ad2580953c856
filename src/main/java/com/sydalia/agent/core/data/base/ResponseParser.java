/*
 * Turns each JSON reply into a plain BaseResponse that keeps only the status and message fields.
 */
package com.sydalia.agent.core.data.base;

import com.android.util.net.parser.JsonParser;

import org.json.JSONObject;

public class ResponseParser extends JsonParser {
    @Override
    public Object parse(JSONObject data) {
        return new BaseResponse(data);
    }
}
