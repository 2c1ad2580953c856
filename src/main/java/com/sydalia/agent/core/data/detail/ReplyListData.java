package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;

public final class ReplyListData extends BaseResponse
{
    public List<CommissionTotal> replies = new ArrayList<CommissionTotal>();

    public ReplyListData(JSONObject j)
    {
        super(j);
    }
}
