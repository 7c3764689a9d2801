/*
 * Both methods hand their arguments straight to DensityUtils and return its result unchanged.
 */
package cn.com.zallazo.nguser.utils;

import android.content.Context;

import cn.com.zallazo.commons.DensityUtils;

/**
 * dp/px conversions (the same as DensityUtils).
 */
public class Convert {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return DensityUtils.px2dip(context, px);
    }
}
