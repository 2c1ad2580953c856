/*
 * Holds one address and stores it in the cache as a JSON string: toDbValue writes seven keys and
 * fromDbValue reads them back into a new object. Records sit under the ADDRESS type key and are
 * told apart by a uid|id|name record key.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;

public final class AddressInfo implements DbModel, Serializable {
	public long uid;
	public long recordId;
	public String code;
	public String name;
	public String phone;
	public String region;
	public String detail;

	/**
	 * A malformed string is caught and a new object is still returned, holding whatever fields
	 * were read before the error; missing string keys become empty strings.
	 */
	private static AddressInfo parseJson(String value) {
		AddressInfo model = new AddressInfo();
		try {
			JSONObject jObject = new JSONObject(value);
			model.uid = jObject.optLong("uid");
			model.recordId = jObject.optLong("id");
			model.code = jObject.optString("code");
			model.name = jObject.optString("name");
			model.phone = jObject.optString("phone");
			model.region = jObject.optString("region");
			model.detail = jObject.optString("detail");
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
		// For uid 7, id 12 and name "Home" the key is "7|12|Home"; a null name appends "null".
		sb.append(uid).append("|").append(recordId).append("|")
		   .append(name);
		return sb.toString();
	}
	
	@Override
	public final String getTypeKey() {
		return CacheKeyType.ADDRESS.key;
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("id", recordId);
			jObject.put("code", code);
			jObject.put("name", name);
			jObject.put("phone", phone);
			jObject.put("region", region);
			jObject.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "Address_toDBValue: " + jObject);
		return jObject.toString();
	}
}
