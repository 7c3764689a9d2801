// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), which no registry serves: a platform's
// stored sign-in (empty, as sign-in always answers cancelled).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public void removeAccount() {
        values.clear();
    }
}
