package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat plug-in: a message WeChat hands to the app.
 */
public class WXMediaMessage {

    /** The payload of a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
