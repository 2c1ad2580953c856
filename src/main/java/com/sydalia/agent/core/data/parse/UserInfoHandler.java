/*
 * Parses the updateUserInfo reply; on success it writes the status code and its mapped status into
 * the same UserInfo that was sent and attaches it as data.info, without storing it locally.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;

import org.json.JSONObject;

final class UserInfoHandler extends JsonParser {
  private final UserInfo user;

  UserInfoHandler(final UserInfo user) {
    this.user = user;
  }

  @Override
  public Object parse(final JSONObject response) {
    final UserData data = new UserData(response);
    if (data.success) {
      user.userStatus = data.userStatus;
      user.userStatusType = UserStatus.fromCode(data.userStatus);
      data.info = user;
    }
    return data;
  }
}
