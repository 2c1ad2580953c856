/*
 * Reply with two end dates as longs and a day count; its constructor only forwards the JSON to
 * BaseResponse.
 */
package com.sydalia.agent.core.data.detail;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;

public final class InsuranceDateData extends BaseResponse
{
    public long ciEndDate;
    public long tciEndDate;
    public int days;

    public InsuranceDateData(JSONObject j)
    {
        super(j);
    }
}
