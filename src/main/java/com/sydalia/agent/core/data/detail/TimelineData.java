package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.AddressInfo;

public final class TimelineData extends BaseResponse
{
    public long timestamp;
    public List<AddressInfo> items = new ArrayList<AddressInfo>();

    public TimelineData(JSONObject j)
    {
        super(j);
    }
}
