/*
 * Handles the last step of adding a vehicle: uploading a driving licence photo. The vehicle
 * arrives under the "PARAM" argument. PhotoPanel handles picking, activity results and the base64
 * form of the photo. next_step sends that base64 with the vehicle's id through
 * DataApi.uploadVehicleImage while a LoadingDialog shows. Back closes an open panel first, and
 * onDestroy cancels the request and resets the panel.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.util.toast.ToastUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.user.region.PhotoPanel;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.ui.TitleBarView;
import common.widget.dialog.loading.LoadingDialog;

public class CarAddPhotoFrag extends SimpleFrag implements View.OnClickListener {
    ImageView photoView;
    PhotoPanel photoPicker;
    private Vehicle carParam;
    private RequestHandle requestHandle;
    boolean submitting;

    @Override
    protected final int getLayoutId() {
        return R.layout.add_car_photo;
    }

    @Override
    protected final void initView() {
        Bundle bundle = getArguments();
        // Requires a Vehicle under "PARAM"; its vehicleId is used on upload.
        carParam = (Vehicle) bundle.getSerializable("PARAM");
        ((TitleBarView) findView(R.id.frag_title_bar)).setTitle("上传行驶证");
        photoView = findView(R.id.car_license_photo);
        photoView.setOnClickListener(this);
        View completeBtn = findView(R.id.next_step);
        completeBtn.setOnClickListener(this);
        photoPicker = new PhotoPanel(this, 0L, rootView);
        photoPicker.setBusy(false);
        photoPicker.showSummary();
        photoPicker.setImageLoadCallback(new PhotoLoadCallback(this));
        // The refresh is posted 100 ms later, after initView has returned.
        photoView.postDelayed(new PhotoRefreshRunnable(this), 100);
    }

    @Override
    public final boolean onBackPressed() {
        // When the panel is open, back only releases it and is consumed, so the fragment stays.
        if (photoPicker.isPanelVisible()) {
            photoPicker.release();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the panel, whatever its request code.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step: {
                String photo = photoPicker.getPhotoBase64();
                // The photo check comes before the submitting guard, so the toast can show even
                // during a submit.
                if (TextUtils.isEmpty(photo)) {
                    ToastUtil.show("请上传行驶证照片");
                    return;
                }

                if (submitting) {
                    return;
                }

                if (!NetworkUtil.isConnected(getActivity())) {
                    showToastRes(R.string.network_error);
                    return;
                }

                final UserInfo userInfo = DataApi.getCurrentUser();
                if (userInfo == null) {
                    UserLoginFrag.start(context, null, null);
                    break;
                }

                LoadingDialog dialog = new LoadingDialog(context, "图片上传中...").show();
                // The dialog goes to the callback to be closed, and the handle is kept for
                // onDestroy.
                requestHandle = DataApi.uploadVehicleImage(userInfo.uid, carParam.vehicleId, photo, new PhotoSaveCallback(this, dialog));
                break;

            }
            case R.id.car_license_photo: {
                photoPicker.setPhoto(photoView);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        // Reset after cancelling, so the panel is cleared once no upload can still finish.
        photoPicker.reset();
    }

}
