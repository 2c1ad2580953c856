/*
 * Parses the login reply into UserData; on success it builds a UserInfo from the reply's uid and
 * the phone that was sent, maps the status code and attaches it as data.info. The data object is
 * returned whether or not login succeeded.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;

import org.json.JSONObject;

final class LoginHandler extends JsonParser {
  private final String phoneNo;

  LoginHandler(final String phoneNo) {
    this.phoneNo = phoneNo;
  }

  @Override
  public Object parse(final JSONObject response) {
    final UserData data = new UserData(response);
    if (data.success) {
      final long uid = response.optLong("uid");
      final UserInfo user = new UserInfo();
      user.uid = uid;
      user.phone = phoneNo;
      user.userStatus = data.userStatus;
      user.userStatusType = UserStatus.fromCode(user.userStatus);
      data.info = user;

      // Only a NORMAL status is stored as the current user; other statuses reach the caller
      // without changing local state.
      if (user.userStatusType == UserStatus.NORMAL) {
        DataApi.setCurrentUser(user);
      }
      return data;
    }
    return data;
  }
}
