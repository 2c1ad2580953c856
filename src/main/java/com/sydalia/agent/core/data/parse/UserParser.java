/*
 * Parses a user response and, on success, writes the status code and its UserStatus into the
 * UserInfo passed in, so the caller's own object is updated in place.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;
import com.sydalia.agent.core.data.detail.UserData;

import org.json.JSONObject;

final class UserParser extends JsonParser {
	private final UserInfo userInfo;

	UserParser(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public final Object parse(JSONObject object) {
		UserData userData = new UserData(object);
		if (userData.success) {
			userInfo.userStatus = userData.userStatus;
			// fromCode gives null for a code with no constant, such as 2.
			userInfo.userStatusType = UserStatus.fromCode(userData.userStatus);
		}
		return userData;
	}
}
