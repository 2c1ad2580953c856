/*
 * Flips the check state of the clicked settings row and stores the new value as MockConfig's car
 * test data flag.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.view.View;

import com.sydalia.agent.core.ui.mock.MockConfig;

final class TestDataToggleListener implements View.OnClickListener {

    final MockFrag frag;

    TestDataToggleListener(MockFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View v) {
        boolean select = !v.isSelected();
        v.setSelected(select);
        MockConfig.setCarTestEnabled(select);
    }

}
