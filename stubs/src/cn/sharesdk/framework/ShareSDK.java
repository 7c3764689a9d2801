// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry serves: hands out one
// Platform per name and keeps every share (platform name, params) in SHARED.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    /** Every share sent: {platform name, Platform.ShareParams}, oldest first. */
    public static final List<Object[]> SHARED = new ArrayList<>();
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
