/* Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out one Platform per name, in process. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<String, Platform>();
    static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Drops the info; ShareSDK keeps it as that platform's developer settings.
     */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
