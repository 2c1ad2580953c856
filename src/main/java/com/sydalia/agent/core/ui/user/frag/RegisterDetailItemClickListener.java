package com.sydalia.agent.core.ui.user.frag;

import android.view.View;
import android.widget.AdapterView;

final class RegisterDetailItemClickListener implements AdapterView.OnItemClickListener {
    final UserRegisterDetailFrag owner;

    RegisterDetailItemClickListener(UserRegisterDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes educationOptions, so the adapter must be built over that same list. The
        // picker closes after each pick.
        owner.educationText.setText(owner.educationOptions.get(position));
        owner.educationBar.dismiss();
    }
}
