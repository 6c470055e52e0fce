// Stand-in for the share library's PlatformConfig: keeps the app keys of each share platform.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        KEYS.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("sina", new String[]{key, secret, redirectUrl});
    }

    /** The keys given for "weixin", "qq" or "sina", in the order they were set; null if none. */
    public static String[] getKeys(String platform) {
        return KEYS.get(platform);
    }
}
