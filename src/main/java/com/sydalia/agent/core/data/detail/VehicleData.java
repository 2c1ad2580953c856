/*
 * Reply carrying a Vehicle list and a VehicleModel list. Both are new and empty after
 * construction, because initializers run after super(j).
 */
package com.sydalia.agent.core.data.detail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;

public final class VehicleData extends BaseResponse
{
    public List<Vehicle> vehicles = new ArrayList<Vehicle>();
    public List<VehicleModel> models = new ArrayList<VehicleModel>();

    public VehicleData(JSONObject j)
    {
        super(j);
    }
}
