/*
 * Enables the login button only while the watched text is exactly owner.codeLength characters
 * long; any other length, or null text, disables it.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginCodeInputWatcher implements TextWatcher {
    final UserLoginFrag owner;

    LoginCodeInputWatcher(UserLoginFrag frag) {
        owner = frag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An exact match, not a minimum: with a codeLength of 6, both five and seven characters
        // leave the button disabled.
        if (editable == null || editable.length() != owner.codeLength) {
            owner.loginButton.setEnabled(false);
        } else {
            owner.loginButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
