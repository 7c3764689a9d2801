/*
 * Lists the image operations callers use without depending on Fresco types other than
 * SimpleDraweeView: loading into a drawee in several shapes and sizes, prefetching, cache eviction
 * and pipeline pause/resume. FrescoImageLoader is the implementation here, and EasyImageViewer
 * holds the instance that EasyImageView uses.
 */
package cn.com.zallazo.commons.imageview.loader;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description 不依赖具体实现接口
 *
 */
public interface ImageLoader2 {

    /**
     * Counterpart of pause; restarts the request processing that pause held back.
     */
    void resume();

    /**
     * 加载imageView的图片
     */
    void loadImage(Context context, SimpleDraweeView imageView, String url);

    /**
     * 按指定宽高比加载imageView的图片
     */
    void loadImageWithAspectRatio(Context context, SimpleDraweeView simpleDraweeView, String url, float aspectRatio);

    /**
     * 以等比例调整长和宽
     */
    void loadImageWithSizeAdjust(Context context, SimpleDraweeView imageView, String url);

    /**
     * 加载圆角图片，指定四个角的半径
     */
    void loadRoundedImage(Context context, SimpleDraweeView imageView, String url, float topLeft, float topRight, float bottomLeft, float bottomRight);

    /**
     * 加载图片内容，使用圆角，指定四个角的半径
     */
    void loadRoundedImageFromUri(Context context, String url, SimpleDraweeView imageView, float topLeft, float topRight, float bottomLeft, float bottomRight);

    /**
     * 加载圆形图片
     */
    void loadCircleImage(Context context, SimpleDraweeView imageView, String url);

    /**
     * 加载圆型添加边框图片
     */
    void loadCircleBorderImage(Context context, SimpleDraweeView imageView, String url, int borderColor, float borderWidth);

    /**
     * 加载本地资源文件图片
     */
    void loadResourceImage(Context context, @DrawableRes int resourceId, SimpleDraweeView imageView);

    /**
     * 加载本地文件图片
     */
    void loadFileImage(Context context, String filePath, SimpleDraweeView imageView);

    /**
     * 预加载图片
     */
    void prefetchImage(Context context, String url, PrefetchCallback callback);

    /**
     * Unlike prefetchImage, gives no callback and does not decode the image.
     */
    void prefetchToDiskCache(String url);

    //^ 清除缓存

    void clearMemoryCache();

    /**
     * 清除指定uri的内存缓存
     */
    void evictFromMemoryCache(String url);

    /**
     * 清除指定uri的缓存
     */
    void evictFromCache(String url);

    // Life cycle

    void onStart();

    /**
     * Pause and resume act on the loader's whole pipeline, not on a single view.
     */
    void pause();

    void onStop();

    String getDebugInfo();


    /**
     * Reports how one prefetchImage call ended: success once a decoded result arrives, failure
     * when the fetch fails.
     */
    interface PrefetchCallback {

        /**
         * 图片预加载成功
         */
        void onPrefetchSuccess();

        /**
         * 图片预加载失败
         */
        void onPrefetchFailure();
    }

    interface LifecycleCallback {

        void onResume();

        void onPause();
    }

}
