/*
 * Models one commission entry and moves it between JSON and the cache: fromJson builds it from a
 * response object, toDbValue writes the same six keys, and fromDbValue parses that string back
 * through fromJson. Entries are told apart by uid and id.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;

public final class CommissionDetail implements DbModel, Serializable, Cloneable {
	public long uid;				//uid
	public long recordId;				//id
	public long date;				//日期
	public double orderPrice;			//订单金额
	public double commissionPrice;		//佣金金额
    public String licenseNo;			//车牌号
	
	/**
	 * optDouble yields NaN for a missing amount, while missing longs give 0 and a missing
	 * licenseNo gives an empty string.
	 */
	public static CommissionDetail fromJson(JSONObject jObject) {
		CommissionDetail model = new CommissionDetail();
		model.uid = jObject.optLong("uid");
		// The record id travels under the key "id", matching toDbValue.
		model.recordId = jObject.optLong("id");
		model.date = jObject.optLong("date");
		model.orderPrice = jObject.optDouble("orderPrice");
		model.commissionPrice = jObject.optDouble("commissionPrice");
		model.licenseNo = jObject.optString("licenseNo");
		return model;
	}

	/**
	 * Returns null when the string is not valid JSON, so a caller of fromDbValue must handle null.
	 */
	private static CommissionDetail parseJson(String value) {
		CommissionDetail model = null;
		try {
			JSONObject jObject = new JSONObject(value);
			model = CommissionDetail.fromJson(jObject);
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
		sb.append(uid).append("|").append(recordId);
		return sb.toString();
	}
	
	/**
	 * A type key of its own, so a detail is not kept as a UserInfo or a CommissionTotal with the
	 * same uid|recordId record key, e.g. "7|12".
	 */
	@Override
	public final String getTypeKey() {
		return CacheKeyType.COMMISSION_DETAIL.key;
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("id", recordId);
			jObject.put("date", date);
			jObject.put("orderPrice", orderPrice);
			jObject.put("commissionPrice", commissionPrice);
			jObject.put("licenseNo", licenseNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "ComDetailInfo_toDBValue: " + jObject);
		return jObject.toString();
	}
	
	@Override
	public final String toString() {
		return "ComDetailInfo [uid=" + uid + ", id=" + recordId
				+ ", date=" + date + ", orderPrice=" + orderPrice 
				+ ", commissionPrice=" + commissionPrice + ", licenseNo=" + licenseNo + "]";
	}
	
}
