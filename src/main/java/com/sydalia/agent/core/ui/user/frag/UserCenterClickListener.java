/*
 * Login and logout toggle for UserCenterFrag. With no current user, it opens the login screen and
 * scrolls the list to the top. Otherwise it logs out through the static UserCenterFrag.logout.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;
import android.widget.ListView;

import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;

final class UserCenterClickListener implements View.OnClickListener {
    final UserCenterFrag frag;
    private final ListView listView;

    UserCenterClickListener(UserCenterFrag frag, ListView listView) {
        this.frag = frag;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        UserInfo curUser = DataApi.getCurrentUser();
        if (curUser == null) {
            UserLoginFrag.start(frag.getActivity(), null, null);
            // The scroll reset runs right after the login screen is started, not after the login
            // finishes.
            listView.setSelection(0);
        } else {
            UserCenterFrag.logout(frag);
        }
    }
}
