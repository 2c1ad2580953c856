/*
 * Fills the share panel's builder from the fragment's ShareData, using a fixed bundled thumbnail
 * as the image.
 */
package com.sydalia.agent.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sydalia.agent.R;
import com.sydalia.agent.common.share.ShareBuilder;
import com.sydalia.agent.common.share.ShareListener;

final class ShareCallback implements ShareListener {
    final WebViewFrag frag;

    ShareCallback(WebViewFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onShare(ShareBuilder builder) {
        // With no share data the panel is closed and the builder is left unset.
        if (frag.shareData == null) {
            frag.shareComponent.dismiss();
            return;
        }

        // The thumbnail is decoded anew on each share.
        Bitmap bmp= BitmapFactory.decodeResource(frag.getResources(),
                R.drawable.ic_share_thumb);

        builder.setTitle(frag.shareData.shareTitle)
                .setContent(frag.shareData.shareContent).setImage(bmp)
                .setUrl(frag.shareData.shareUrl);
    }
}
