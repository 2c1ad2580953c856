/*
 * Policy that also carries the user type, description and risk tips which RiskUserParser reads
 * from the reply.
 */
package com.sydalia.agent.core.data.model2;

import org.json.JSONObject;

/**
 * 风险用户鉴定
 */
public final class RiskPolicy extends Policy implements Cloneable {
	public String userType;
	public String userDesc;
	public String riskTips;

	public RiskPolicy(JSONObject jsonObject) {
		super(jsonObject);
	}
}
