/*
 * Models one commission total with its tax and pay amounts and moves it between JSON and the
 * cache: fromJson reads a response object, toDbValue writes the same six keys, and fromDbValue
 * parses that string back through fromJson.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;

/**
 * 根据uid&recordId唯一键
 */
public final class CommissionTotal implements DbModel, Serializable, Cloneable {
	public long uid;
	public long recordId;
	public long date;
	public double total;
	public double tax;
	public double pay;
	
	/**
	 * A missing total, tax or pay becomes NaN through optDouble, and a missing uid, id or date
	 * becomes 0.
	 */
	public static CommissionTotal fromJson(JSONObject jObject) {
		CommissionTotal model = new CommissionTotal();
		model.uid = jObject.optLong("uid");
		model.recordId = jObject.optLong("id");
		model.date = jObject.optLong("date");
		model.total = jObject.optDouble("total");
		model.tax = jObject.optDouble("tax");
		model.pay = jObject.optDouble("pay");
		return model;
	}

	/**
	 * Returns null when the string is not valid JSON, so a caller of fromDbValue must handle null.
	 */
	private static CommissionTotal parseJson(String value) {
		CommissionTotal model = null;
		try {
			JSONObject jObject = new JSONObject(value);
			model = CommissionTotal.fromJson(jObject);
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
		// Same uid|recordId format as CommissionDetail, under another type key, e.g. uid 7 and
		// id 12 give "7|12".
		StringBuilder sb = new StringBuilder();
		sb.append(uid).append("|").append(recordId);
		return sb.toString();
	}
	
	@Override
	public final String getTypeKey() {
		return CacheKeyType.USER.key;
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("id", recordId);
			jObject.put("date", date);
			jObject.put("total", total);
			jObject.put("tax", tax);
			jObject.put("pay", pay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "ComTotalInfo_toDBValue: " + jObject);
		return jObject.toString();
	}
	
	@Override
	public final String toString() {
		return "ComTotalInfo [uid=" + uid + ",id=" + recordId 
				+ ", date=" + date + ", total=" + total 
				+ ", tax=" + tax + ", pay=" + pay + "]";
	}
	
}
