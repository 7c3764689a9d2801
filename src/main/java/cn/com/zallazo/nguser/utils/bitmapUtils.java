package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One shared loader that shows a picture from its URL in an ImageView.
 */
public class bitmapUtils {

    private static final bitmapUtils INSTANCE = new bitmapUtils();

    public static bitmapUtils getUtils() {
        return INSTANCE;
    }

    /**
     * Sets up the shared loader with default settings unless the application already did.
     */
    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
