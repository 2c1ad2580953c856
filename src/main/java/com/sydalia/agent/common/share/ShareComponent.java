/*
 * A LinearLayout that inflates share_component, listens to its three buttons, and also receives
 * ShareSDK's share result. Whether the panel is open lives only in its visibility: show and
 * dismiss set VISIBLE or GONE, and isShowing reads it back. A platform click builds a ShareBuilder
 * and lets the listener fill it. The share goes out only if the panel is still showing, and the
 * outcome is shown in a toast.
 */
package com.sydalia.agent.common.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share panel at the bottom of a page: WeChat chat, WeChat moments, cancel. It starts hidden;
 * show() opens it. A pick asks the ShareListener what to share and sends it through ShareSDK.
 */
public class ShareComponent extends LinearLayout implements View.OnClickListener, PlatformActionListener {

    /**
     * Platform names passed to ShareSDK.getPlatform below.
     */
    private static final String WECHAT = "Wechat";

    private static final String WECHAT_MOMENTS = "WechatMoments";

    private ShareListener listener;

    public ShareComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.share_component, this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_weixin_friend).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /** Lets go of the listener and the share platforms; called when the page goes away. */
    public void release() {
        listener = null;
        ShareSDK.stopSDK(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_cancel) {
            dismiss();
            return;
        }
        ShareBuilder builder = new ShareBuilder();
        // With no listener, the builder stays empty and a share with null fields is still sent.
        if (listener != null) {
            listener.onShare(builder);
        }
        if (!isShowing()) {
            return;
        }
        // The panel closes before ShareSDK is called, whatever the share's outcome.
        dismiss();
        Platform platform = ShareSDK.getPlatform(getContext(),
                v.getId() == R.id.share_weixin ? WECHAT : WECHAT_MOMENTS);
        // Set on each share so the result reaches onComplete or onError below.
        platform.setPlatformActionListener(this);
        platform.share(builder.build());
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtil.show(R.string.share_done);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        // When the WeChat client isn't usable, shows the no-WeChat message instead of the plain
        // failure one.
        ToastUtil.show(platform.isClientValid() ? R.string.share_failed : R.string.share_no_wechat);
    }
}
