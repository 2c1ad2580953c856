/*
 * Reply carrying a list of InsuranceMark, new and empty after construction; the constructor
 * forwards the JSON only to BaseResponse.
 */
package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

public final class MarkListData extends BaseResponse
{
    public List<InsuranceMark> marks = new ArrayList<InsuranceMark>();

    public MarkListData(JSONObject j)
    {
        super(j);
    }
}
