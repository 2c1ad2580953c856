/*
 * Reply holding a record id and a list of AddressInfo; the constructor only hands the JSON to
 * BaseResponse.
 */
package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.AddressInfo;

public final class AddressData extends BaseResponse
{
    public long recordId;
    /**
     * Field initializers run after super(j), so this starts as a new empty list.
     */
    public List<AddressInfo> addresses = new ArrayList<AddressInfo>();

    public AddressData(JSONObject j)
    {
        super(j);
    }
}
