/*
 * Response built from a JSON object through the base constructor; text is not assigned here.
 */
package com.sydalia.agent.core.data.detail;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;

public final class TextData extends BaseResponse
{
    public String text;

    public TextData(JSONObject jsonObject)
    {
        super(jsonObject);
    }
}
