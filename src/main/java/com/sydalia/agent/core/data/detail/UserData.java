/*
 * Reads a user's id and status code from JSON and maps the code to a UserStatus; info is not
 * filled in here.
 */
package com.sydalia.agent.core.data.detail;

import org.json.JSONObject;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;

public final class UserData extends BaseResponse
{
    public long uid;
    public int userStatus;
    public UserStatus userStatusType;
    public UserInfo info;

    public UserData(JSONObject json)
    {
        super(json);

        uid = json.optLong("uid");
        userStatus = json.optInt("userStatus");
        // Code 2 is treated as 0, and optInt also gives 0 for a missing key, so both resolve to
        // the same status.
        if (userStatus == 2)
            userStatus = 0;
        userStatusType = UserStatus.fromCode(userStatus);
    }
}
