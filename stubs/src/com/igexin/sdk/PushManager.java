// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves: push is
// a service that is not rebuilt; the client id is a fixed local id and nothing is received.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return "local-push-client";
    }
}
