/*
 * Holds one vehicle's registration, insurance dates and model data and stores it as a JSON string
 * in the cache under the CAR type key. toDbValue writes the flat fields plus a nested "modelJson"
 * object for the VehicleModel, and parseJson reads both back into a new object. clone copies the
 * nested model so a clone can be edited on its own, and isNormal checks the status code.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;

public final class Vehicle implements DbModel, Serializable, Cloneable {
	public long uid;
	// 基本信息
	public long vehicleId;
	public String licenseNo;
	public String owner;
	public String region; //地市
	public String cardNo;
	public long ciStartDate; // 起保日期
	public long ciEndDate; // 交强险到期
	public long tciStartDate;
	public long tciEndDate; // 商业险到期
	public String engineNo; // 发动机号
	public String vin; // vin
	public String brandModel; // 厂牌型号
	public long enrollDate; // 注册日期
	public VehicleModel model; // 车型信息
	public boolean newCarFlag; // 是否新车
	public boolean transferFlag; // 是否过户车
	public long transferTime;
	public int vehicleStatus; // 车辆状态:5正常状态（可报价）
	public boolean insureable; // 是否允许投保
  
	/**
	 * Malformed input is caught and the partly filled object is returned, never null.
	 */
	private static Vehicle parseJson(String value) {
		Vehicle model = new Vehicle();
		try {
			JSONObject jObject = new JSONObject(value);
			model.uid = jObject.optLong("uid");
			model.vehicleId = jObject.optLong("vehicleId");
			model.licenseNo = jObject.optString("licenseNo");
			model.owner = jObject.optString("owner");
			model.region = jObject.optString("region");
			model.cardNo = jObject.optString("cardNo");
			// Dates are read with optLong, so a missing date becomes 0.
			model.ciStartDate = jObject.optLong("ciStartDate");
			model.ciEndDate = jObject.optLong("ciEndDate");
			model.tciStartDate = jObject.optLong("tciStartDate");
			model.tciEndDate = jObject.optLong("tciEndDate");
			model.engineNo = jObject.optString("engineNo");
			model.vin = jObject.optString("vin");
			model.brandModel = jObject.optString("brandModel");
			model.enrollDate = jObject.optLong("enrollDate");
			// Missing flags read as false and a missing status as 0, which isNormal treats as not
			// normal.
			model.newCarFlag = jObject.optBoolean("newCarFlag");
			model.transferFlag = jObject.optBoolean("transferFlag");
			model.transferTime = jObject.optLong("transferTime");
			model.vehicleStatus = jObject.optInt("vehicleStatus");
			model.insureable = jObject.optBoolean("insureable");
			// optJSONObject returns null when the key is absent or not an object, which leaves
			// model null.
			JSONObject objectObject = jObject.optJSONObject("modelJson");
			if (objectObject != null) {
				// isChecked is neither read here nor written by toDbValue, so it is false on every
				// loaded model.
				model.model = new VehicleModel();
				model.model.vehicleTypeId = objectObject.optString("vehicleTypeId");
				model.model.vehicleTypeName = objectObject.optString("vehicleTypeName");
				model.model.brand = objectObject.optString("brand");
				model.model.vehicleSeries = objectObject.optString("vehicleSeries");
				model.model.style = objectObject.optString("style");
				model.model.seats = objectObject.optInt("seats");
				model.model.vehicleYear = objectObject.optString("vehicleYear");
				// Both prices are read as whole numbers; optLong truncates a fractional value, so
				// 99.9 becomes 99.
				model.model.vehiclePrice = objectObject.optLong("vehiclePrice");
				model.model.zxhTaxedPrice = objectObject.optLong("zxhTaxedPrice");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "toDBValue: " + model);
		return model;
	}
	
	@Override
	public final long getUid() {
		return uid;
	}
	
	@Override
	public final Object fromDbValue(String value) {
		return parseJson(value);
	}
	
	@Override
	public final String getRecordKey() {
		StringBuilder sb = new StringBuilder();
		// For uid 7, vehicleId 4 and licenseNo "A1" the key starts "7|4|A1|" and ends with
		// CacheKeyType.CAR as StringBuilder renders it.
		sb.append(uid).append("|").append(vehicleId).append("|").append(licenseNo)
		   .append("|").append(CacheKeyType.CAR);
		return sb.toString();
	}
	
	@Override
	public final String getTypeKey() {
		return CacheKeyType.CAR.key;
	}
	
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		// super.clone is shallow; replacing model with its copy keeps the two vehicles from
		// sharing one VehicleModel.
		Vehicle vehicle = (Vehicle)super.clone();
		if (model != null) {
			vehicle.model = model.copy();
		}
		return vehicle;
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("vehicleId", vehicleId);
			jObject.put("licenseNo", licenseNo);
			jObject.put("owner", owner);
			jObject.put("region", region);
			jObject.put("cardNo", cardNo);
			jObject.put("ciStartDate", ciStartDate);
			jObject.put("ciEndDate", ciEndDate);
			jObject.put("tciStartDate", tciStartDate);
			jObject.put("tciEndDate", tciEndDate);
			jObject.put("engineNo", engineNo);
			jObject.put("vin", vin);
			jObject.put("brandModel", brandModel);
			jObject.put("enrollDate", enrollDate);
			jObject.put("newCarFlag", newCarFlag);
			jObject.put("transferFlag", transferFlag);
			jObject.put("transferTime", transferTime);
			jObject.put("vehicleStatus", vehicleStatus);
			jObject.put("insureable", insureable);
			// A null model writes no nested object, and parseJson then reads model back as null.
			if (model != null) {
				JSONObject sObject = new JSONObject();
				sObject.put("vehicleTypeId", model.vehicleTypeId);
				sObject.put("vehicleTypeName", model.vehicleTypeName);
				sObject.put("brand", model.brand);
				sObject.put("vehicleSeries", model.vehicleSeries);
				sObject.put("seats", model.seats);
				sObject.put("style", model.style);
				sObject.put("vehicleYear", model.vehicleYear);
				sObject.put("vehiclePrice", model.vehiclePrice);
				sObject.put("zxhTaxedPrice", model.zxhTaxedPrice);
				jObject.put("modelJson", sObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "Ivehicle_toDBValue: " + jObject);
		return jObject.toString();
	}
	
	public final boolean isNormal() {
		// Only code 5 counts; any other value, including the 0 of a missing status, returns false.
		return vehicleStatus == 5;
	}

	@Override
	public final String toString() {
		return "Ivehicle [uid=" + uid + ", vehicleId=" + vehicleId
				+ ", licenseNo=" + licenseNo + ", owner=" + owner + ", region="
				+ region + ", cardNo=" + cardNo + ", ciStartDate="
				+ ciStartDate + ", ciEndDate=" + ciEndDate
				+ ", tciStartDate=" + tciStartDate + ", tciEndDate="
				+ tciEndDate + ", engineNo=" + engineNo + ", vin=" + vin
				+ ", brandModel=" + brandModel + ", enrollDate=" + enrollDate
				+ ", carModel=" + model + ", newCarFlag=" + newCarFlag
				+ ", transferFlag=" + transferFlag + ", transferTime="
				+ transferTime + ", vehicleStatus=" + vehicleStatus
				+ ", insureable=" + insureable + "]";
	}
}
