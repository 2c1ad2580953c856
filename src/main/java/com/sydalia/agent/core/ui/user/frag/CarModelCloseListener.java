/*
 * Click handler that forwards clicks from the view with id addmodel_dialog_close to the static
 * CarModelFrag.handleClick. Clicks from any other view are ignored.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.R;

final class CarModelCloseListener implements View.OnClickListener {
    final CarModelFrag frag;
    CarModelCloseListener(CarModelFrag frag) {
        this.frag = frag;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.addmodel_dialog_close:
            CarModelFrag.handleClick(frag, v);
            return;
        }
    }

}
