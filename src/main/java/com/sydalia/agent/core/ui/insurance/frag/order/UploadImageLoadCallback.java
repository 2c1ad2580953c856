/*
 * Fills the tapped photo slot with the loaded bitmap and path, then adds one empty slot when the
 * last slot is filled, up to 15 slots.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sydalia.agent.core.ui.insurance.helper.ImageItem;
import com.sydalia.agent.core.ui.user.region.ImageLoadCallback;

import java.util.List;

final class UploadImageLoadCallback implements ImageLoadCallback {
    final InsuranceOrderUploadFrag uploadFrag;


    UploadImageLoadCallback(InsuranceOrderUploadFrag uploadFrag) {
        this.uploadFrag = uploadFrag;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {

    }

    @Override
    public final void onImageLoaded(ImageView imageView, String path, Bitmap bitmap) {
        // Each slot view must carry its ImageItem as its tag, and the item's type is compared with
        // the list size as a slot position.
        ImageItem tag = (ImageItem) imageView.getTag();
        tag.icon = bitmap;
        tag.title = path;
        List listData = uploadFrag.photoAdapter.getItems();

        // 最后一项已选图片时追加一个空位，最多 15 项
        if (tag.type == listData.size() - 1 && listData.size() < 15) {
            // For example, with 3 items, filling the slot of type 2 adds an item of type 3, making
            // 4 items; at 15 items nothing is added.
            ImageItem newItem = new ImageItem();
            newItem.type = tag.type + 1;
            listData.add(newItem);
        }
        uploadFrag.photoAdapter.setItems(listData);
    }
}
