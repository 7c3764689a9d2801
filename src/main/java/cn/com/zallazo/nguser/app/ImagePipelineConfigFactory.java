/*
 * Builds the Fresco pipeline config that App uses. Bitmaps are decoded as RGB_565, and the main
 * disk cache lives in an imageCache folder under the external cache directory, capped at
 * MAX_DISK_CACHE_SIZE.
 */
package cn.com.zallazo.nguser.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

class ImagePipelineConfigFactory {


    private static final String IMAGE_CACHE_FILE_NAME = "imageCache";
    /**
     * 300 * 1024 * 1024 is 314,572,800 bytes, which still fits in an int.
     */
    private static final int MAX_DISK_CACHE_SIZE = 300 * 1024 * 1024;

    static ImagePipelineConfig getImagePipelineConfig(Context context) {
        final DiskCacheConfig cacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getExternalCacheDir(context))
                .setBaseDirectoryName(IMAGE_CACHE_FILE_NAME)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();

        final ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(cacheConfig);
        return builder.build();
    }



    /**
     * Context.getExternalCacheDir can return null when shared storage is unavailable.
     */
    private static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

}
