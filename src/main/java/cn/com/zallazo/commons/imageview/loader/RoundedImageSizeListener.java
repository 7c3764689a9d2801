/*
 * Controller listener attached by loadRoundedImage: on the final image it resizes the drawee to
 * the display width, with the height following the image's ratio, exactly as ImageSizeListener
 * does for unrounded loads.
 */
package cn.com.zallazo.commons.imageview.loader;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class RoundedImageSizeListener extends BaseControllerListener {
    final FrescoImageLoader loader;
    final SimpleDraweeView view;
    final Context context;

    RoundedImageSizeListener(FrescoImageLoader loader, SimpleDraweeView view, Context context) {
        this.loader = loader;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onFinalImageSet(String s, Object o, Animatable animatable) {
        // o carries the final image's ImageInfo; a null value skips the resize, and the drawee
        // keeps its current size.
        if (o != null) {
            //^ 视图宽度占满屏幕，按图片的宽高比调节视图的高度
            FrescoImageLoader.resizeViewToImage(view, ((ImageInfo) o), context.getResources().getDisplayMetrics().widthPixels);
        }
    }

    private void resizeToScreenWidth(ImageInfo info) {
        if (info != null) {
            FrescoImageLoader.resizeViewToImage(view, info, context.getResources().getDisplayMetrics().widthPixels);
        }
    }
}
