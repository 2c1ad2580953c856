/*
 * Acts on a fetched user profile by its status. A NORMAL user is saved, and a CREATING user goes
 * to the registration detail screen. Any other status opens the audit result, and both of those
 * last cases close the user center.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.net.callback.SimpleApiCallback;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.UserData;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.UserStatus;

final class UserCenterInfoCallback extends SimpleApiCallback {
    final UserCenterFrag frag;

    UserCenterInfoCallback(UserCenterFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onSuccess(Object result) {
        UserData res = (UserData) result;
        // A response with success false changes nothing, and the other SimpleApiCallback hooks
        // keep their inherited behavior.
        if (res.success) {
            UserInfo user = res.info;
            if (user.userStatusType == UserStatus.NORMAL) {
                DataApi.saveUser(user);
            } else if (user.userStatusType == UserStatus.CREATING) {
                UserRegisterDetailFrag.start(frag.getActivity(), user);
                frag.exit();
            } else {
                UserAuditResultFrag.launch(frag.getActivity(), user);
                frag.exit();
            }
        }
    }

}
