/*
 * Handles the upload submission: success shows a toast, broadcasts buySuccess so the order list
 * reloads, opens the order detail by id and closes the upload page, while a rejected response or a
 * failed request only shows a toast.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Intent;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.base.BaseResponse;

final class UploadCallback implements ApiCallback {
    final InsuranceOrderUploadFrag uploadFrag;


    UploadCallback(InsuranceOrderUploadFrag uploadFrag) {
        this.uploadFrag = uploadFrag;
    }

    @Override
    public final void onStart() {
        // submitting is cleared only in onFinish, not in onFailure or onSuccess.
        uploadFrag.submitting = true;
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.frag_submit_order_fail_msg);
    }

    @Override
    public final void onSuccess(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.success) {
            ToastUtil.show("资料上传成功");
            uploadFrag.context.sendBroadcast(new Intent("com.sydalia.intent.action.order.buySuccess"));
            InsuranceOrderDetailFrag.startWithId(uploadFrag.context, uploadFrag.order.orderId);
            uploadFrag.exit();
        } else {
            // A rejected upload leaves the page open and shows response.msg as it is.
            ToastUtil.show(response.msg);
        }
    }

    @Override
    public final void onFinish() {
        uploadFrag.submitting = false;
    }
}
