/*
 * Response holder with one remark string, left for a caller to set.
 */
package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;

import org.json.JSONObject;

public final class Remark extends BaseResponse {
	public String remark;

	public Remark(JSONObject jsonObject) {
		super(jsonObject);
	}
}
