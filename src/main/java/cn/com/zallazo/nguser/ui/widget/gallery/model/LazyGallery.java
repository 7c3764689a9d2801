package cn.com.zallazo.nguser.ui.widget.gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads gallery thumbnails from file paths off the main thread and keeps them in a soft cache.
 */
public class LazyGallery {

    private static final int THUMB_SIZE = 200;

    private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the cached thumbnail of path, or null while it is loaded; callback then gets it on the
     * main thread.
     */
    public Bitmap loadGallery(final String path, ImageView imageView, final ImageCallback callback) {
        synchronized (imageCache) {
            SoftReference<Bitmap> ref = imageCache.get(path);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumbnail(path);
                if (bitmap == null) {
                    return;
                }
                synchronized (imageCache) {
                    imageCache.put(path, new SoftReference<>(bitmap));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(bitmap);
                    }
                });
            }
        }).start();
        return null;
    }

    /**
     * The same, for callers that pass their context.
     */
    public Bitmap loadGallery(Context context, String path, ImageView imageView, ImageCallback callback) {
        return loadGallery(path, imageView, callback);
    }

    public void clearImgCache() {
        synchronized (imageCache) {
            imageCache.clear();
        }
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Receives a thumbnail once it is loaded.
     */
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap);
    }
}
