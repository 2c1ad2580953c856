/*
 * Adapts NewsItem objects to news list rows, choosing between two containers in the same row by
 * whether the item has an icon URL. Image rows load the icon through ImageLoader with display
 * options shared by the adapter. Their post-processor, NewsBitmapProcessor, transforms each
 * decoded bitmap before display.
 */
package com.sydalia.agent.core.ui.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.api.entity.NewsItem;
import com.sydalia.common.image.ImageLoader;
import com.sydalia.common.image.ImageLoaderConfig;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

public final class NewsAdapter extends OptionGridAdapter {

    private DisplayImageOptions imageOptions;
    private int placeholderRes = R.drawable.common_img_default;

    public NewsAdapter(Context context, List<NewsItem> items) {
        super(context, items, R.layout.news_frag_list_item);

        // One options object is built per adapter and reused for every row. The placeholder shows
        // while loading, for an empty URI and on failure, and results are cached in memory and on
        // disk. RGB_565 uses 2 bytes per pixel instead of 4, at the cost of transparency.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(ImageLoaderConfig.createDisplayer())
                .postProcessor(new NewsBitmapProcessor(this))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        NewsItem news = (NewsItem) item;

        View container = helper.getView(R.id.content_container);
        View noImgContainer = helper.getView(R.id.no_img_container);
        // Rows are recycled, so both containers are hidden first; otherwise a row reused from an
        // item of the other kind would show both.
        container.setVisibility(View.GONE);
        noImgContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(news.icon)) {
            noImgContainer.setVisibility(View.VISIBLE);
            helper.setText(R.id.no_img_title, news.title);
            helper.setText(R.id.no_img_content, news.summary);
        } else {
            container.setVisibility(View.VISIBLE);
            helper.setText(R.id.title, news.title);
            helper.setText(R.id.subtitle, news.summary);
            ImageView image = helper.getView(R.id.image);
            ImageLoader.getInstance().displayImage(news.icon, image, imageOptions);
        }
    }
}
