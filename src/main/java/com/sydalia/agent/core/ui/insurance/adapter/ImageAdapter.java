/*
 * Grid adapter for image items. An item with a bitmap shows that bitmap, and one without shows an
 * add-image placeholder. Every image view is tagged with its ImageItem and shares one click
 * listener, so the listener can find the item through view.getTag().
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.insurance.helper.ImageItem;

import common.widget.adapter.ViewHolder;
import common.widget.adapter.OptionGridAdapter;

import java.util.List;

public final class ImageAdapter extends OptionGridAdapter {
    private View.OnClickListener clickListener;

    /**
     * Affects only rows bound after the call; rows already bound keep the listener they were
     * given.
     */
    public final void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public ImageAdapter(Context context, List<ImageItem> list) {
        super(context, list, R.layout.ui_grid_item_image);
    }

    @Override
    public final void convert(ViewHolder helper, Object data) {
        ImageItem item = (ImageItem) data;
        if (item.icon != null) {
            ((ImageView) helper.getView(R.id.ui_grid_image)).setImageBitmap(item.icon);
        } else {
            helper.setImageRes(R.id.ui_grid_image, R.drawable.ic_add_image);
        }
        View imageView = helper.getView(R.id.ui_grid_image);
        // The tag is reset on every bind, because recycled views otherwise carry the previous
        // item.
        imageView.setTag(item);
        imageView.setOnClickListener(clickListener);
    }
}
