// Stand-in for the log utility of the b.a utilities (obfuscated b.a.a_2) of an unnamed library no
// registry serves: debug and error lines through android.util.Log.
package b.a;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
