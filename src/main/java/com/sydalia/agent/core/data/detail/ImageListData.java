package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

public final class ImageListData extends BaseResponse
{
    public List<InsuranceMark> images = new ArrayList<InsuranceMark>();

    public ImageListData(JSONObject j)
    {
        super(j);
    }
}
