package cn.com.zallazo.nguser.ui.widget;

import android.annotation.TargetApi;
import android.view.View;

/**
 * View.postOnAnimation is only available from Android SDK version 16.
 */
@TargetApi(16)
public class SDK16 {
    /**
     * Posts the runnable to run on the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // @TargetApi adds no runtime check. Below API 16 this call fails.
        view.postOnAnimation(runnable);
    }
}
