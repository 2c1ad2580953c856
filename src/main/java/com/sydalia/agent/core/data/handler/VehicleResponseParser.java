/*
 * Parses vehicle replies into VehicleData, with the branch chosen by the VehicleOperation fixed at
 * construction. fillVehicle copies reply fields onto a Vehicle, parseModel builds a VehicleModel,
 * and applyErrorMessage picks a failure text from the status. ADD and ADD_DETAIL hand the
 * constructor's vehicle back in obj.vehicles without saving it. UPDATE_MODEL, UPDATE_REGION,
 * GET_CARS and DEL_CAR write through DataApi on success, while GET_MODELS only fills obj.models.
 */
package com.sydalia.agent.core.data.handler;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.parse.model.VehicleModel;
import com.sydalia.common.AppConfig;

/**
 * 车辆相关响应包解析
 * 
 */
public final class VehicleResponseParser extends JsonParser {
    private long accountId;
    private VehicleOperation operation;
    private Vehicle vehicle;

    public VehicleResponseParser(long accountId, Vehicle vehicle,
            VehicleOperation operation) {
        this.accountId = accountId;
        this.operation = operation;
        this.vehicle = vehicle;
        // Dereferences vehicle, so a null vehicle throws here even for operations whose branch
        // never reads it.
        this.vehicle.uid = accountId;
    }

    /**
     * vehicleId and most fields are overwritten every time, becoming 0 or "" when absent.
     * licenseNo, owner and region change only when non-empty, so values already on the vehicle
     * survive a reply that omits them.
     */
    private static void fillVehicle(Vehicle vehicle, JSONObject json) {
        vehicle.vehicleId = json.optLong("vehicleId");
        String licenseNo = json.optString("licenseNo");
        String owner = json.optString("owner");
        String region = json.optString("region");
        if(!TextUtils.isEmpty(licenseNo)){
            vehicle.licenseNo = licenseNo;
        }
        if(!TextUtils.isEmpty(owner)){
            vehicle.owner = owner;
        }
        if(!TextUtils.isEmpty(region)){
            vehicle.region = region;
        }
        vehicle.cardNo = json.optString("cardNo");
        vehicle.ciStartDate = json.optLong("ciStartDate");
        vehicle.ciEndDate = json.optLong("ciEndDate");
        vehicle.tciStartDate = json.optLong("tciStartDate");
        vehicle.tciEndDate = json.optLong("tciEndDate");
        vehicle.engineNo = json.optString("engineNo");
        vehicle.vin = json.optString("vin");
        vehicle.brandModel = json.optString("brandModel");
        vehicle.enrollDate = json.optLong("enrollDate");
        vehicle.vehicleStatus = json.optInt("vehicleStatus");
        // Only 1 counts as insurable; 0, 2 or a missing key all give false.
        vehicle.insureable = json.optInt("insureable") == 1;
    }

    /**
     * Used only by ADD and ADD_DETAIL. Status 1006 and 2003 get their own messages, and any other
     * failure status gets the generic insert-failed text.
     */
    private static void applyErrorMessage(VehicleData data) {
        if(data.success){
            return;
        }
        if(data.status == 1006){
            data.msg = AppConfig.getString(R.string.data_vehicle_insuranceable_check_mobile_failed);
        }else if(data.status == 2003){
            data.msg = AppConfig.getString(R.string.data_vehicle_already_exist);
        }else {
            data.msg = AppConfig.getString(R.string.data_vehicle_insert_failed);
        }
    }
    
    /**
     * optString yields "" and optInt or optLong yield 0 for absent keys, so an empty JSONObject
     * gives a model with every field blank or zero.
     */
    private static VehicleModel parseModel(JSONObject jo){
    	 VehicleModel model = new VehicleModel();
    	 model.vehicleTypeId = jo.optString("vehicleTypeId");
         model.vehicleTypeName = jo.optString("vehicleTypeName");
         model.brand = jo.optString("brand");
         model.style = jo.optString("style");
         model.seats = jo.optInt("seats");
         model.vehicleYear = jo.optString("vehicleYear");
         model.vehicleSeries = jo.optString("vehicleSeries");
         model.vehiclePrice = jo.optLong("vehiclePrice");
         model.zxhTaxedPrice = jo.optLong("zxhTaxedPrice");
         return model;
    }

    /**
     * 数据解析
     */
    @Override
    public Object parse(JSONObject json) throws JSONException {
        VehicleData obj = new VehicleData(json);
        switch (operation) {
            case ADD: // 添加车辆
                if (obj.success) {
                    fillVehicle(vehicle, json);
                    obj.vehicles.add(vehicle);
                } else {
                    applyErrorMessage(obj);
                }
                break;
            case ADD_DETAIL: // 填写车辆详细信息
                if (obj.success) {
                    JSONArray arr = json.optJSONArray("models");
                    // getJSONObject throws JSONException out of parse if any entry is not an
                    // object.
                    if(arr != null && arr.length() > 0){
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject jo = arr.getJSONObject(i);
                            obj.models.add(parseModel(jo));
                        }
                    }
                    // The vehicle is returned even when no models came back, so the caller still
                    // gets it.
                    obj.vehicles.add(vehicle);
                } else {
                    applyErrorMessage(obj);
                }
                break;
            case UPDATE_MODEL: // 设置车型
                if (obj.success) {
                    obj.msg = AppConfig.getString(R.string.data_vehicle_update_model_success);
                    vehicle.uid = accountId;
                    // Status is set to 5 locally rather than read from the reply, while insureable
                    // is taken from the reply.
                    vehicle.vehicleStatus = 5;
                    vehicle.insureable = json.optInt("insureable") == 1;
                    DataApi.saveVehicle(vehicle);
                } else {
                    obj.msg = AppConfig.getString(R.string.data_vehicle_update_model_failed);
                }
                break;
            case UPDATE_REGION: // 设置承保地区
                if (obj.success) {
                    obj.msg = AppConfig.getString(R.string.data_vehicle_update_region_success);
                    // Saves the vehicle exactly as passed in; no field of the reply is read.
                    DataApi.saveVehicle(vehicle);
                } else {
                    obj.msg = AppConfig.getString(R.string.data_vehicle_update_region_failed);
                }
                break;
            case GET_CARS: // 获取车辆列表
                if (obj.success) {
                    JSONArray arr = json.optJSONArray("vehicles");
                    if(arr != null && arr.length() > 0){
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject jo = arr.getJSONObject(i);
                            // Each car is a fresh Vehicle, so fillVehicle's non-empty guards have
                            // no earlier value to keep.
                            Vehicle car = new Vehicle();
                            car.uid = accountId;
                            fillVehicle(car, jo);
                            // A car whose model is not chosen yet may come without one; it gets
                            // an empty model, as the list reads its brand.
                            JSONObject model = jo.optJSONObject("model");
                            car.model = parseModel(model != null ? model : new JSONObject());
                            obj.vehicles.add(car);
                        }
                    }
                    // Runs even when the array is missing or empty, passing whatever obj.vehicles
                    // then holds.
                    DataApi.saveVehicles(accountId, obj.vehicles);
                } else {
                	obj.msg = AppConfig.getString(R.string.get_failed);
                }
                break;
            case GET_MODELS: // 获取车型信息
                // A failure sets no message here, so the caller sees what VehicleData set.
                if (obj.success) {
                    JSONArray arr = json.optJSONArray("models");
                    if(arr != null){
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject jo = arr.optJSONObject(i);
                            obj.models.add(parseModel(jo));
                        }
                    }
                }
                break;
            case DEL_CAR: // 删除车辆
            	if (obj.success) {
            		// Removes the constructor's vehicle before setting the message; nothing from
            		// the reply is used.
            		DataApi.removeVehicle(vehicle);
            		obj.msg = AppConfig.getString(R.string.delete_success);
            	} else {
            		obj.msg = AppConfig.getString(R.string.delete_failed);
            	}
            	break;
        }
        return obj;
    }
}
