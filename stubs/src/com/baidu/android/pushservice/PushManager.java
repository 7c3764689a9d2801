// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager), which no registry
// serves: push is a service that is not rebuilt; starting it does nothing and it never connects.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static boolean isConnected(Context context) {
        return false;
    }

    public static boolean isPushEnabled(Context context) {
        return false;
    }
}
