/*
 * Named choice with the value actually used and a default flag. The constructor always starts it
 * unselected, and copy() is the shallow clone that OptionGroup uses.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;

/**
 * 选项
 *
 */
@SuppressWarnings("serial")
public final class OptionEntry implements Serializable,Cloneable {

	/**
	 * 名称
	 */
	public String name;
	/**
	 * 实际使用值
	 */
	public String value;
	/**
	 * 是否是默认选项
	 */
	public boolean selected;
	
	public OptionEntry(String name, String value) {
		super();
		this.name = name;
		this.value = value;
		this.selected = false;
	}

	protected OptionEntry copy() throws CloneNotSupportedException {
		return (OptionEntry) super.clone();
	}
	
}
