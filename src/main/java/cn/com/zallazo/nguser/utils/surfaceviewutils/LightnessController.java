package cn.com.zallazo.nguser.utils.surfaceviewutils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the video player on 0..255: read from the window (or the system setting
 * when the window has none of its own), set on the window only.
 */
public class LightnessController {

    public static int getLightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        if (own >= 0) {
            return (int) (own * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setLightness(Activity activity, int lightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, lightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
