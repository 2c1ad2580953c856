package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's entry point, with only its WeChat platforms ("Wechat" for a chat,
 * "WechatMoments" for the moments): getPlatform hands out a Platform on the caller's Context;
 * stopSDK drops the listener of the last one handed out per name.
 */
public final class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = new Platform(context.getApplicationContext(), name);
        platforms.put(name, platform);
        return platform;
    }

    /** Drops the platforms and their listeners. */
    public static synchronized void stopSDK(Context context) {
        for (Platform platform : platforms.values()) {
            platform.setPlatformActionListener(null);
        }
        platforms.clear();
    }
}
