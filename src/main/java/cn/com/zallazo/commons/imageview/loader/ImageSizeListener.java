/*
 * Controller listener used by loadImageWithSizeAdjust: when Fresco sets the final image, it
 * resizes the drawee to the full display width, with a height that matches the image's ratio,
 * through FrescoImageLoader.resizeViewToImage. It keeps the drawee and the application context the
 * loader passed in.
 */
package cn.com.zallazo.commons.imageview.loader;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class ImageSizeListener extends BaseControllerListener {
    final FrescoImageLoader loader;
    final SimpleDraweeView view;
    final Context context;

    ImageSizeListener(FrescoImageLoader loader, SimpleDraweeView view, Context context) {
        this.loader = loader;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onFinalImageSet(String s, Object o, Animatable animatable) {
        // o is the ImageInfo of the final image; when it is null, resizing is skipped and the
        // drawee keeps its size.
        if (o != null) {
            //^视图宽度要占满屏幕，并按图片的宽高比调节视图高度
            FrescoImageLoader.resizeViewToImage(view, ((ImageInfo) o), context.getResources().getDisplayMetrics().widthPixels);
        }
    }

    private void resizeToScreenWidth(ImageInfo info) {
        if (info != null) {
            FrescoImageLoader.resizeViewToImage(view, info, context.getResources().getDisplayMetrics().widthPixels);
        }
    }
}
