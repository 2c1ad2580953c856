/*
 * Reply carrying a list of CommissionTotal; the constructor passes the JSON to BaseResponse and
 * adds no entries itself.
 */
package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.CommissionTotal;

public final class CommissionTotalData extends BaseResponse
{
    public List<CommissionTotal> totals = new ArrayList<CommissionTotal>();

    public CommissionTotalData(JSONObject j)
    {
        super(j);
    }
}
