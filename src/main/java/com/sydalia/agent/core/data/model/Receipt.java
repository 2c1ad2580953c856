/*
 * Applicant and insured names and card numbers plus a phone number, all strings that OrderParser
 * fills from an order's receipt object.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class Receipt implements Serializable, Cloneable {
	/**
	 * 个人名称
	 */
	public String individual;
	/**
	 * 个人身份证信息
	 */
	public String cardNo;

	public String insuredIndividual;
	public String insuredCardNo;

	/**
	 * 手机号码
	 */
	public String phone;
}
