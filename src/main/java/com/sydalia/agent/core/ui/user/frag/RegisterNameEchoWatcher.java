package com.sydalia.agent.core.ui.user.frag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed name into bankAccountNameEdit on every change.
 */
final class RegisterNameEchoWatcher implements TextWatcher {
    final UserRegisterDetailFrag owner;

    RegisterNameEchoWatcher(UserRegisterDetailFrag frag) {
        owner = frag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty or null text is not copied. Clearing the name leaves bankAccountNameEdit holding its
        // last value.
        if (editable != null && editable.length() > 0) {
            owner.bankAccountNameEdit.setText(editable.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
