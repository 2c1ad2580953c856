/*
 * Passes the tapped view to photoPicker so the chosen photo goes into it, which means this
 * listener belongs only on ImageView instances.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.view.View;
import android.widget.ImageView;

final class UploadImageClickListener implements View.OnClickListener {
    final InsuranceOrderUploadFrag uploadFrag;


    UploadImageClickListener(InsuranceOrderUploadFrag uploadFrag) {
        this.uploadFrag = uploadFrag;
    }

    @Override
    public final void onClick(View v) {
        uploadFrag.photoPicker.setPhoto((ImageView) v);
    }
}
