/*
 * Holds share fields. Each setter stores one value and returns this for chaining. build() copies
 * the fields into a ShareSDK web-page ShareParams, and fields never set go in as null.
 */
package com.sydalia.agent.common.share;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;

/**
 * What one share sends: a web page's title, text, thumbnail and address.
 */
public final class ShareBuilder {

    private String title;

    private String content;

    private Bitmap image;

    private String url;

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public ShareBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Package-private for ShareComponent, which calls it after its listener has filled the
     * builder; each call makes new ShareParams.
     */
    Platform.ShareParams build() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(content);
        params.setImageData(image);
        params.setUrl(url);
        return params;
    }
}
