package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The constructor only passes the JSON to BaseResponse; these fields stay at defaults until
 * assigned.
 */
public final class Announcement extends BaseResponse {
	public long announcementId;
	public String content;
	public boolean enabled;
	public List<Order> entries = new ArrayList();
	public String headline;
	public String linkUrl;

	public Announcement(JSONObject jsonObject) {
		super(jsonObject);
	}
}
