package com.sydalia.agent.core.data.detail;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;

public final class PointsData extends BaseResponse
{
    public long start;
    public long end;
    public int count;

    public PointsData(JSONObject j)
    {
        super(j);
    }
}
