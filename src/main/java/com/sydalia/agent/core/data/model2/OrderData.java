/*
 * Order response holder: BaseResponse takes the JSON, while the id, payment, verification and
 * trade fields and the orders list stay at their defaults for a caller to fill.
 */
package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class OrderData extends BaseResponse {
	public long orderId;
	public String payForward;
	public boolean needVerifyCode;
	public List<Order> orders = new ArrayList();
	public String tradeNo;
	public String message;

	public OrderData(JSONObject jsonObject) {
		super(jsonObject);
	}
}
