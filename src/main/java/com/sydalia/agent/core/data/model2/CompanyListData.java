/*
 * Holds a company-list response: the constructor only hands the JSON to BaseResponse. The clone
 * gives the copy its own products list, filled with copies of each product.
 */
package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.InsuranceProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CompanyListData extends BaseResponse implements Cloneable {
	public long uid;
	public long vehicleId;
	public String seqNo;
	public List<InsuranceProduct> products = new ArrayList();

	public CompanyListData(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Rebuilds products from each product's copy(), so the clone and the original never share product
	 * objects.
	 */
	@Override
	public final Object clone() throws CloneNotSupportedException {
		CompanyListData companyList = (CompanyListData) super.clone();
		// The list from super.clone is replaced, so adding or removing products on the clone
		// leaves the original's list alone.
		companyList.products = new ArrayList();
		for (InsuranceProduct item : this.products) {
			companyList.products.add(item.copy());
		}
		return companyList;
	}
}
