/*
 * Lets the user pick photos for an existing order and upload them as supplementary material. The
 * order arrives serialized in the arguments. initView seeds a photo grid with one ImageItem and
 * attaches a PhotoPanel; both the grid's click listener and the panel's load callback hold this
 * fragment. Pressing upload gathers the non-empty paths from the grid items and, when online and
 * not submitting, sends them with the order's uid and id. Back closes the photo panel first, and
 * onDestroy resets the panel and cancels the upload.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.ui.insurance.adapter.ImageAdapter;
import com.sydalia.agent.core.ui.insurance.helper.ImageItem;
import com.sydalia.agent.core.ui.user.region.PhotoPanel;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户订单资料上传界面
 *
 */
public class InsuranceOrderUploadFrag extends SimpleFrag implements View.OnClickListener {
    Order order;
    PhotoPanel photoPicker;
    ImageAdapter photoAdapter;
    private final int maxPhotos = 15;
    private RequestHandle requestHandle;
    boolean submitting;

    public static void start(Context context, Order order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        FragmentArgs args = new FragmentArgs(R.string.title_order_upload, InsuranceOrderUploadFrag.class, bundle);
        // The shared title bar is hidden because this layout has its own, which initView titles.
        args.setHideTitleBar(true);
        SimpleFragAct.start(context, args);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_insurance_order_upload;
    }

    @Override
    protected final void initView() {
        order = (Order) getArguments().getSerializable("order");
        TitleBarView titleBar = findView(R.id.titlebar);
        titleBar.setTitle(R.string.title_order_upload);

        setOnClick(R.id.upload, this);
        GridView photoGrid = findView(R.id.photoGroup);
        List<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem());
        photoAdapter = new ImageAdapter(context, list);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setClickListener(new UploadImageClickListener(this));

        photoPicker = new PhotoPanel(this, order.uid, rootView);
        photoPicker.setBusy(true);
        photoPicker.setImageLoadCallback(new UploadImageLoadCallback(this));
    }

    @Override
    public final boolean onBackPressed() {
        // Back first closes an open photo panel and consumes the press; only when the panel is
        // hidden does the page go back.
        if (photoPicker.isPanelVisible()) {
            photoPicker.release();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the photo panel to handle.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload:
                List<ImageItem> photoList = photoAdapter.getItems();
                List<String> paths = new ArrayList<>();
                for (ImageItem item : photoList) {
                    // Only items whose title is non-empty are sent, so the upload lists paths
                    // rather than grid slots; for example, three items with one empty title yield
                    // two paths.
                    if (!TextUtils.isEmpty(item.title)) {
                        paths.add(item.title);
                    }
                }
                if (paths.isEmpty()) {
                    ToastUtil.show("亲，您还未上传资料呢!");
                    break;
                }
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.show(R.string.network_not_available);
                    break;
                }
                // While submitting is true a tap sends nothing, and requestHandle keeps the
                // earlier request.
                if (!submitting) {
                    requestHandle = ApiRequests.uploadSupplement(order.uid, order.orderId, paths, new UploadCallback(this));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoPicker.reset();
        if (requestHandle != null) {
            requestHandle.cancel();
        }
    }
}
