/*
 * Holds one saved quote for a vehicle and converts it to and from the JSON string kept in the
 * cache, keyed by uid, markId and vehicleId. The CoverageItem detail is filled in by the detail
 * parser but is not part of the stored JSON, so an object read back through fromDbValue has detail
 * null. clone also copies the detail, so a clone can be changed without touching the original's
 * coverage.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;
import com.sydalia.agent.core.data.model2.CoverageItem;

public final class InsuranceMark implements DbModel, Serializable, Cloneable {
	public long uid;
	// 基本信息
	public long markId;
	public long vehicleId;
	public long markTime; // 报价时间
	public String companyCode;
	public String companyName; // 报价公司
	public double totalPrice;
	
	public String licenseNo;
	public String seqNo; // 序列号

	public CoverageItem detail;
  
	/**
	 * Malformed input is caught and a new object is returned with the fields read so far, never
	 * null.
	 */
	private static InsuranceMark parseJson(String value) {
		InsuranceMark model = new InsuranceMark();
		try {
			JSONObject jObject = new JSONObject(value);
			model.uid = jObject.optLong("uid");
			model.markId = jObject.optLong("markId");
			model.vehicleId = jObject.optLong("vehicleId");
			model.markTime = jObject.optLong("markTime");
			model.companyCode = jObject.optString("companyCode");
			model.companyName = jObject.optString("companyName");
			model.totalPrice = jObject.optDouble("totalPrice");
			model.licenseNo = jObject.optString("licenseNo");
			model.seqNo = jObject.optString("seqNo");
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
		// For uid 7, markId 30 and vehicleId 4 the key is "7|30|4".
		sb.append(uid).append("|").append(markId).append("|").append(vehicleId);
		return sb.toString();
	}
	
	@Override
	public final String getTypeKey() {
		return CacheKeyType.INSURANCE_MARK.key;
	}
	
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		InsuranceMark insuranceMark = (InsuranceMark)super.clone();
		// super.clone is shallow, so detail is replaced by its own copy; a null detail stays null
		// in the clone.
		if (detail != null) {
			insuranceMark.detail = detail.copy();
		}
		return insuranceMark;
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("markId", markId);
			jObject.put("vehicleId", vehicleId);
			jObject.put("markTime", markTime);
			jObject.put("companyCode", companyCode);
			jObject.put("companyName", companyName);
			jObject.put("totalPrice", totalPrice);
			jObject.put("licenseNo", licenseNo);
			jObject.put("seqNo", seqNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "MarkInfo_toDBValue: " + jObject);
		return jObject.toString();
	}

	@Override
	public final String toString() {
		return "MarkInfo [uid=" + uid + ", markId=" + markId
				+ ", vehicleId=" + vehicleId + ", markTime=" + markTime
				+ ", companyCode=" + companyCode + ", companyName="
				+ companyName + ", totalPrice=" + totalPrice + ", licenseNo="
				+ licenseNo + ", seqNo=" + seqNo + ", detail=" + detail + "]";
	}
	
}
