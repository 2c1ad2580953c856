/*
 * Opens the upload page for the order held by the detail fragment, read at click time so the
 * latest loaded order is used.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.view.View;

/**
 * 跳转到资料上传页
 */
final class DetailUploadClickListener implements View.OnClickListener {
    final InsuranceOrderDetailFrag detailFrag;


    DetailUploadClickListener(InsuranceOrderDetailFrag detailFrag) {
        this.detailFrag = detailFrag;
    }

    @Override
    public void onClick(View view) {
        InsuranceOrderUploadFrag.start(detailFrag.context, detailFrag.order);
    }
}
