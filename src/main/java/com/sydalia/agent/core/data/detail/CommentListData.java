package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;

public final class CommentListData extends BaseResponse
{
    public List<Vehicle> comments = new ArrayList<Vehicle>();
    public List<VehicleModel> extras = new ArrayList<VehicleModel>();

    public CommentListData(JSONObject j)
    {
        super(j);
    }
}
