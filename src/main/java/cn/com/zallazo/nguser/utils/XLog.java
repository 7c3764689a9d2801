package cn.com.zallazo.nguser.utils;

import android.util.Log;

/**
 * Log helper of the older screens: writes to the Android log under the given tag.
 */
public class XLog {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
