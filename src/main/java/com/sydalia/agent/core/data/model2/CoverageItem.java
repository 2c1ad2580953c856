/*
 * Policy with pricing, date and payment fields for one coverage. copy goes through
 * Policy.deepCopy, so the inherited lists and items are copied, while this class's own fields keep
 * the values the clone carries across.
 */
package com.sydalia.agent.core.data.model2;

import org.json.JSONObject;

public final class CoverageItem extends Policy implements Cloneable {
	public double basePremium;
	public double extraPremium;
	public double premium;
	public String errorCode;
	public String errorMsg;
	public String title;
	public boolean selected;
	public int sortOrder;
	public long ciStartDate;
	public long ciEndDate;
	public long tciStartDate;
	public long tciEndDate;
	public String region;
	public boolean supportPay;
	public int payWay;

	public CoverageItem(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Leaves out the premium field; base 1000.0 and extra 250.5 give 1250.5.
	 */
	public final double getTotalPremium() {
		return this.basePremium + this.extraPremium;
	}

	public final CoverageItem copy() throws CloneNotSupportedException {
		return (CoverageItem) super.deepCopy();
	}
}
