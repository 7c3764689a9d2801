package cn.com.zallazo.commons;

import android.content.res.Resources;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The older name of ImageLoader2's loaders; both calls hand on to ImageLoader2.
 */
public class FrescoUtils {

    public static void load(String imgUri, SimpleDraweeView draweeView) {
        ImageLoader2.load(imgUri, draweeView);
    }

    public static void loadWithResources(String imgUri, SimpleDraweeView draweeView, int maxWidth, Resources res) {
        ImageLoader2.loadWithResources(imgUri, draweeView, maxWidth, res);
    }
}
