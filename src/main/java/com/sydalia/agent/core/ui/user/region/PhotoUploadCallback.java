/*
 * Receives the outcome of the DataApi.uploadPhoto call that PhotoPicker.upload starts. A
 * successful TextData with a non-empty text hands that text, with the view and bitmap kept from
 * the start, to PhotoPicker.uploaded. Any other outcome shows a toast. onFinish lets the picker
 * drop its request handle and close its upload dialog.
 */
package com.sydalia.agent.core.ui.user.region;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.detail.TextData;

/**
 * The upload of a busy PhotoPicker's photo: its address goes to the picker's callback.
 */
final class PhotoUploadCallback implements ApiCallback {
    final PhotoPicker picker;
    private final ImageView view;
    private final Bitmap bitmap;

    PhotoUploadCallback(PhotoPicker picker, ImageView view, Bitmap bitmap) {
        this.picker = picker;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast unchecked, so a result of another type throws ClassCastException
        // here.
        TextData data = (TextData) result;
        if (data.success && !TextUtils.isEmpty(data.text)) {
            picker.uploaded(view, data.text, bitmap);
        } else {
            ToastUtil.show(TextUtils.isEmpty(data.msg) ? "图片上传失败" : data.msg);
        }
    }

    @Override
    public void onFailure() {
        ToastUtil.show("图片上传失败，请检查网络");
    }

    @Override
    public void onFinish() {
        picker.uploadFinished();
    }
}
