/*
 * Reply carrying a list of CommissionDetail; the constructor passes the JSON to BaseResponse and
 * adds no entries itself.
 */
package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.CommissionDetail;

public final class CommissionDetailData extends BaseResponse
{
    public List<CommissionDetail> details = new ArrayList<CommissionDetail>();

    public CommissionDetailData(JSONObject j)
    {
        super(j);
    }
}
