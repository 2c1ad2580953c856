/*
 * Insurance plan model: BaseResponse takes the reply JSON, and parsers fill the primary, secondary
 * and vehicle InsuranceItem objects and the plan fields. The query methods scan those items by
 * their selected, exempt and price flags. They return new lists that hold the same item objects,
 * so changing a returned item changes the policy. deepCopy and clone give a copy whose lists and
 * items are separate objects.
 */
package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Policy extends BaseResponse implements Cloneable {
	private List<InsuranceItem> items = new ArrayList();
	public InsuranceProduct mainProduct;
	public List<InsuranceItem> primaryItems = new ArrayList();
	public String seqNo;
	public List<InsuranceItem> secondaryItems = new ArrayList();
	public long startTime;
	public long endTime;
	/**
	 * Starts non-null; deepCopy and the selection methods use it without a null check.
	 */
	public InsuranceItem vehicleItem = new InsuranceItem();
	public long vehicleId;
	public long uid;
	public int planType = 4;
	public long createTime;
	public long updateTime;

	public Policy(JSONObject jsonObject) {
		super(jsonObject);
	}

	public Policy deepCopy() throws CloneNotSupportedException {
		// Calls super.clone rather than clone, because clone calls back into deepCopy and would
		// recurse. The clone first shares its lists with this policy, so each one is replaced
		// below.
		Policy policy = (Policy) super.clone();
		// When mainProduct is null, the copy keeps null.
		if (this.mainProduct != null) {
			policy.mainProduct = this.mainProduct.copy();
		}
		policy.primaryItems = new ArrayList();
		for (InsuranceItem item : this.primaryItems) {
			policy.primaryItems.add(item.copy());
		}
		policy.secondaryItems = new ArrayList();
		for (InsuranceItem item : this.secondaryItems) {
			policy.secondaryItems.add(item.copy());
		}
		policy.items = new ArrayList();
		for (InsuranceItem item : this.items) {
			policy.items.add(item.copy());
		}
		policy.vehicleItem = this.vehicleItem.copy();
		return policy;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return deepCopy();
	}

	public final List<InsuranceItem> getSelectedItems() {
		List<InsuranceItem> selectedItems = new ArrayList();
		// Items come out in this order: primary, then secondary, then the vehicle item last.
		for (InsuranceItem item : this.primaryItems) {
			if (item.selected) {
				selectedItems.add(item);
			}
		}
		for (InsuranceItem item : this.secondaryItems) {
			if (item.selected) {
				selectedItems.add(item);
			}
		}
		if (this.vehicleItem.selected) {
			selectedItems.add(this.vehicleItem);
		}
		return selectedItems;
	}

	/**
	 * Same as getSelectedItems but without the vehicle item.
	 */
	public final List<InsuranceItem> getSelectedListItems() {
		List<InsuranceItem> selectedItems = new ArrayList();
		for (InsuranceItem item : this.primaryItems) {
			if (item.selected) {
				selectedItems.add(item);
			}
		}
		for (InsuranceItem item : this.secondaryItems) {
			if (item.selected) {
				selectedItems.add(item);
			}
		}
		return selectedItems;
	}

	public final boolean isVehicleItemSelected() {
		return this.vehicleItem.selected;
	}

	/**
	 * Ignores the vehicle item, so a policy with only that item selected gives false.
	 */
	public final boolean hasSelectedItems() {
		return getSelectedListItems().size() > 0;
	}

	public final List<InsuranceItem> getInsuredItems() {
		List<InsuranceItem> items = new ArrayList();
		// A primary item counts when it is exempt, selected or not; a secondary item must also be
		// selected.
		for (InsuranceItem item : this.primaryItems) {
			if (item.exempt) {
				items.add(item);
			}
		}
		for (InsuranceItem item : this.secondaryItems) {
			if (item.selected && item.exempt) {
				items.add(item);
			}
		}
		return items;
	}

	public final List<InsuranceItem> getUnpricedItems() {
		List<InsuranceItem> items = new ArrayList();
		// Uses an exact zero compare: a price of 0.0 counts as unpriced, 0.01 does not. The
		// vehicle item comes first, then primary, then secondary items.
		if (this.vehicleItem.selected && this.vehicleItem.price == 0.0d) {
			items.add(this.vehicleItem);
		}
		for (InsuranceItem item : this.primaryItems) {
			if (item.price == 0.0d && item.selected) {
				items.add(item);
			}
		}
		for (InsuranceItem item : this.secondaryItems) {
			if (item.price == 0.0d && item.selected) {
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Searches primaryItems only and returns the first item whose isDamage holds, or null. The
	 * passenger and driver lookups below work the same way.
	 */
	public final InsuranceItem findDamageItem() {
		Iterator it = this.primaryItems.iterator();
		while (it.hasNext()) {
			InsuranceItem item = (InsuranceItem) it.next();
			if (item.isDamage()) {
				return item;
			}
		}
		return null;
	}

	public final InsuranceItem findPassengerItem() {
		Iterator it = this.primaryItems.iterator();
		while (it.hasNext()) {
			InsuranceItem item = (InsuranceItem) it.next();
			if (item.isPassenger()) {
				return item;
			}
		}
		return null;
	}

	public final InsuranceItem findDriverItem() {
		Iterator it = this.primaryItems.iterator();
		while (it.hasNext()) {
			InsuranceItem item = (InsuranceItem) it.next();
			if (item.isDriver()) {
				return item;
			}
		}
		return null;
	}
}
