package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;

public final class TagListData extends BaseResponse
{
    public List<CommissionDetail> tags = new ArrayList<CommissionDetail>();

    public TagListData(JSONObject j)
    {
        super(j);
    }
}
