/*
 * Named, coded group of OptionEntry choices. copy(), which clone() also reaches, gives the copy a
 * new list holding a clone of each entry, so toggling selected on the copy's entries leaves the
 * original group unchanged.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投保相关选项组
 *
 */
@SuppressWarnings("serial")
public final class OptionGroup implements Serializable,Cloneable {

	public String name;

	public String code;

	public List<OptionEntry> items = new ArrayList<OptionEntry>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public OptionGroup copy() throws CloneNotSupportedException {
		OptionGroup group = (OptionGroup) super.clone();
		group.items = new ArrayList<OptionEntry>();
		for (OptionEntry item : this.items) {
			OptionEntry copy = item.copy();
			group.items.add(copy);
		}
		return group;
	}
	
	
	
}
