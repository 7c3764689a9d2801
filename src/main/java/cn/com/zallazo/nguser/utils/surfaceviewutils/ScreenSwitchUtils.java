package cn.com.zallazo.nguser.utils.surfaceviewutils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * While the video plays in full screen, follows the device between landscape and reverse
 * landscape, so the picture stays upright whichever way the phone is turned.
 */
public class ScreenSwitchUtils {
    private OrientationEventListener listener;
    private Activity activity;

    public void start(Activity activity) {
        stop();
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN || ScreenSwitchUtils.this.activity == null) {
                    return;
                }
                if (orientation > 225 && orientation < 315) {
                    ScreenSwitchUtils.this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation > 45 && orientation < 135) {
                    ScreenSwitchUtils.this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }

    /** Releases the activity when the screen goes away. */
    public void gc() {
        stop();
        activity = null;
    }
}
