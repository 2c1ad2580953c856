package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.InsuranceProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ItemGroup extends BaseResponse implements Cloneable {
	public long groupId;
	public long sortIndex;
	public String title;
	public List<InsuranceProduct> items = new ArrayList();

	public ItemGroup(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Rebuilds items from each product's copy(), so the clone and the original never share product
	 * objects.
	 */
	@Override
	public final Object clone() throws CloneNotSupportedException {
		ItemGroup category = (ItemGroup) super.clone();
		category.items = new ArrayList();
		for (InsuranceProduct item : this.items) {
			category.items.add(item.copy());
		}
		return category;
	}
}
