/*
 * Enables the get-code button only while the watched text is exactly owner.phoneLength characters
 * long; any other length, or null text, disables it.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPhoneInputWatcher implements TextWatcher {
    final UserRegisterFrag owner;

    RegisterPhoneInputWatcher(UserRegisterFrag frag) {
        owner = frag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only the length is checked, not the content: with a phoneLength of 11, any eleven
        // characters enable the button.
        if (editable == null || editable.length() != owner.phoneLength) {
            owner.getCodeButton.setEnabled(false);
        } else {
            owner.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
