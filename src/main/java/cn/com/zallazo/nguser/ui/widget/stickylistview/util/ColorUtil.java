package cn.com.zallazo.nguser.ui.widget.stickylistview.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour between two colour resources, for bars that fade in as a header scrolls away.
 */
public class ColorUtil {

    /**
     * fraction 0 gives the start colour, 1 the end colour (clamped); channels, alpha included,
     * are mixed linearly.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
        int start = ContextCompat.getColor(context, startColorRes);
        int end = ContextCompat.getColor(context, endColorRes);
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = mix(start >>> 24, end >>> 24, f);
        int r = mix((start >> 16) & 0xff, (end >> 16) & 0xff, f);
        int g = mix((start >> 8) & 0xff, (end >> 8) & 0xff, f);
        int b = mix(start & 0xff, end & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mix(int from, int to, float f) {
        return (int) (from + (to - from) * f + 0.5f);
    }
}
