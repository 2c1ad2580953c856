/*
 * Parses the profile reply; on success UserInfo.fromJson builds data.info from the whole response,
 * otherwise UserData returns with no info.
 */
package com.sydalia.agent.core.data.parse;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;

import org.json.JSONObject;

final class UserParseHandler extends JsonParser {

  @Override
  public Object parse(final JSONObject response) {
    final UserData data = new UserData(response);
    if (data.success) {
      data.info = UserInfo.fromJson(response);
    }
    return data;
  }
}
