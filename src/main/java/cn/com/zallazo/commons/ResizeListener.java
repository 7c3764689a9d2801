/*
 * A Fresco controller listener that, once the final image is set, resizes the view through
 * ImageLoader2.applyResize to the fixed width and a height that keeps the image's aspect ratio.
 * Null image info leaves the view as it is.
 */
package cn.com.zallazo.commons;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class ResizeListener extends BaseControllerListener<ImageInfo> {

  final SimpleDraweeView view;

  final int width;

  ResizeListener(SimpleDraweeView view, int width) {
    this.view = view;
    this.width = width;
  }

  private void applySize(@Nullable ImageInfo imageInfo) {
    if (imageInfo != null) {
      ImageLoader2.applyResize(view, imageInfo, width);
    }
  }

  @Override public final void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
      @Nullable Animatable animatable) {
    applySize(imageInfo);
  }
}
