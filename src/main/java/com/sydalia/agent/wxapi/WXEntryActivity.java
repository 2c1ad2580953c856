/*
 * Handles messages that the WeChat app delivers to this client through the ShareSDK handler base
 * class: a request from WeChat opens this app's launch screen, and a shown message with
 * app-extension content displays its extInfo text as a toast.
 */
package com.sydalia.agent.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 从微信启动，直接返回客户端
        startActivity(getPackageManager().getLaunchIntentForPackage(
                getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extension media carries extInfo, so null messages, null media and other media
        // types are ignored without any feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
