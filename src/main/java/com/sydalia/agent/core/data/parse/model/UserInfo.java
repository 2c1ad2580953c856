/*
 * Holds the user's profile, bank details and review status and stores them as JSON in the cache
 * under the USER type key, with uid|phone as the record key. fromJson reads a response object,
 * fromDbValue parses a stored string through it, and toDbValue writes the same fields back.
 * userStatusType is rebuilt from userStatus on every read rather than stored.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.db.DbModel;
import com.android.util.log.LogUtil;
import com.sydalia.agent.core.data.base.CacheKeyType;

public final class UserInfo implements DbModel, Serializable, Cloneable {
	public long uid; // uid
	public String phone;
	public boolean loggedIn;
	public String name; // 姓名
	public String cardNo; // 证件号码
	public String bankAccountName; // 开户人(银行卡开户人)
	public String bankCardNo; // 银行卡号
	public String bankBranch; // 所属支行(银行卡所属支行)
	/**
	 * Neither fromJson nor toDbValue touches this field, so every object built by them carries
	 * this default.
	 */
	public String bankCode = "ICBC";//银行代码
	public String homeAddress; // 家庭地址
	public String contactAddress; // 联系地址
	public String education; // 学历
	public int userStatus; // 0 待审核 3 资料审核中 4 审核失败 5 审核成功 1 被屏蔽
	public UserStatus userStatusType;//数据库不存,由userStatus得出
	public String idCardFacade;//证件照正面
	public String idCardBack;//证件照反面
	public String bankCardFacade;//银行卡照正面
	public String jobNo;//工号
	
	public static UserInfo fromJson(JSONObject jObject) {
		UserInfo model = new UserInfo();
		model.uid = jObject.optLong("uid");
		model.phone = jObject.optString("phone");
		// The login flag travels under the key "isLogin" both here and in toDbValue.
		model.loggedIn = jObject.optBoolean("isLogin");
		model.name = jObject.optString("name");
		model.cardNo = jObject.optString("cardNo");
		model.bankAccountName = jObject.optString("bankAccountName");
		model.bankCardNo = jObject.optString("bankCardNo");
		model.bankBranch = jObject.optString("bankBranch");
		model.homeAddress = jObject.optString("homeAddress");
		model.contactAddress = jObject.optString("contactAddress");
		model.education = jObject.optString("education");
		model.userStatus =  jObject.optInt("userStatus");
		// Derived right after userStatus is read; an unlisted code such as 2 gives null.
		model.userStatusType = UserStatus.fromCode(model.userStatus);
		model.idCardFacade = jObject.optString("idCardFacade");
		model.idCardBack=jObject.optString("idCardBack");
		model.bankCardFacade=jObject.optString("bankCardFacade");
		model.jobNo=jObject.optString("jobNo");
		return model;
	}

	/**
	 * Returns null when the string is not valid JSON, so a caller of fromDbValue must handle null.
	 */
	private static UserInfo parseJson(String value) {
		UserInfo model = null;
		try {
			JSONObject jObject = new JSONObject(value);
			model = UserInfo.fromJson(jObject);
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
		// For uid 7 and phone "555" the key is "7|555"; a null phone appends "null".
		sb.append(uid).append("|").append(phone);
		return sb.toString();
	}
	
	@Override
	public final String getTypeKey() {
		return CacheKeyType.USER.key;
	}
	
	/**
	 * A shallow copy is enough because every field is a primitive, a String or an enum constant,
	 * all immutable.
	 */
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public final String toDbValue() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("uid", uid);
			jObject.put("phone", phone);
			jObject.put("isLogin", loggedIn);
			jObject.put("name", name);
			jObject.put("cardNo", cardNo);
			jObject.put("bankAccountName", bankAccountName);
			jObject.put("bankCardNo", bankCardNo);
			jObject.put("bankBranch", bankBranch);
			jObject.put("homeAddress", homeAddress);
			jObject.put("contactAddress", contactAddress);
			jObject.put("education", education);
			// Only the numeric code is stored; userStatusType is left out and recomputed by
			// fromJson.
			jObject.put("userStatus", userStatus);
			jObject.put("idCardFacade", idCardFacade);
			jObject.put("idCardBack", idCardBack);
			jObject.put("bankCardFacade", bankCardFacade);
			jObject.put("jobNo", jobNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("DBModel", "UserInfo_toDBValue: " + jObject);
		return jObject.toString();
	}
	
	@Override
	public final String toString() {
		return "UserInfo [uid=" + uid + ", phone=" + phone + ", isLogin="
				+ loggedIn + ", name=" + name + ", cardNo=" + cardNo
				+ ", bankAccountName=" + bankAccountName + ", bankCardNo="
				+ bankCardNo + ", bankBranch=" + bankBranch + ", bankCode="
				+ bankCode + ", homeAddress=" + homeAddress
				+ ", contactAddress=" + contactAddress + ", education="
				+ education + ", userStatus=" + userStatus + ", mUserStatus="
				+ userStatusType + ", idCardFacade=" + idCardFacade
				+ ", idCardBack=" + idCardBack + ", bankCardFacade="
				+ bankCardFacade + ", jobNo=" + jobNo + "]";
	}
}
