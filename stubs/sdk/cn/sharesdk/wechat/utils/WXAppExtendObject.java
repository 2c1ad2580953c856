package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat plug-in: an app message payload carrying the app's own text.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
