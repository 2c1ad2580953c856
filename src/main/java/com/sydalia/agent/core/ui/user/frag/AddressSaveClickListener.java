/*
 * Validates the typed address and writes it into the fragment's user info as either the home or
 * the contact address, then asks the fragment to save.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.TextUtils;
import android.view.View;

import com.android.util.toast.ToastUtil;

final class AddressSaveClickListener implements View.OnClickListener {
    final UserInfoAddressFrag owner;

    AddressSaveClickListener(UserInfoAddressFrag frag) {
        owner = frag;
    }

    @Override
    public final void onClick(View view) {
        String trimmedInput = owner.addressInput.getText().toString().trim();
        // After trimming, five characters or fewer are rejected, so "  abcde " fails and "abcdef"
        // passes.
        if (TextUtils.isEmpty(trimmedInput) || trimmedInput.length() <= 5) {
            ToastUtil.show("请输入地址信息");
            return;
        }
        if (owner.homeAddress) {
            owner.userInfo.homeAddress = trimmedInput;
        } else {
            owner.userInfo.contactAddress = trimmedInput;
        }
        UserInfoAddressFrag.saveAddress(owner);
    }
}
