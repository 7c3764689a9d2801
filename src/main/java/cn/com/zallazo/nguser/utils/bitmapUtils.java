package cn.com.zallazo.nguser.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One shared loader that shows a picture from its URL in an ImageView.
 */
public class bitmapUtils {

    private static final bitmapUtils INSTANCE = new bitmapUtils();

    public static bitmapUtils getUtils() {
        return INSTANCE;
    }

    public void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
