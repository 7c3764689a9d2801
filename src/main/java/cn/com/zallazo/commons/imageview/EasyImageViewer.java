/*
 * Holds the one process-wide ImageLoader2 that every EasyImageView fetches in its constructor;
 * getInstance throws until init has stored a loader, and calling init again replaces it.
 */
package cn.com.zallazo.commons.imageview;

import cn.com.zallazo.commons.imageview.loader.ImageLoader2;

/**
 * Description 初始化ImageLoader
 *
 */
public final class EasyImageViewer {
    /**
     * volatile, so a loader stored by init on one thread is seen by getInstance on another.
     */
    private static volatile EasyImageViewer instance;

    private final ImageLoader2 imageLoader;

    private EasyImageViewer(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 初始化ImageLoader
     */
    public static void init(ImageLoader2 loader) {
        EasyImageViewer.instance = new EasyImageViewer(loader);
    }

    /**
     * 在使用ImageLoader之前必须要先初始化
     */
    public static ImageLoader2 getInstance() {
        if (EasyImageViewer.instance != null) {
            return EasyImageViewer.instance.imageLoader;
        }
        throw new IllegalStateException("You must initialize EasyImageViewer before use it!");
    }
}
