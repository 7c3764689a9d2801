// Stand-in for MobSDK (com.mob.MobSDK), which no registry serves: initialises ShareSDK (nothing to do here).
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
