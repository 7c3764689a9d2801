/*
 * Adapts a Fresco bitmap data subscriber to ImageLoader2.ImageCallback: a bitmap the pipeline
 * delivers goes to onSuccess, and a failed data source calls onFailure without passing on the
 * cause.
 */
package cn.com.zallazo.commons;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

final class BitmapCallbackSubscriber extends BaseBitmapDataSubscriber {

  final ImageLoader2.ImageCallback callback;

  BitmapCallbackSubscriber(ImageLoader2.ImageCallback callback) {
    this.callback = callback;
  }

  @Override
  protected final void onNewResultImpl(@Nullable Bitmap bitmap) {
    // The bitmap is annotated nullable and is forwarded unchanged.
    callback.onSuccess(bitmap);
  }

  @Override
  protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    callback.onFailure();
  }
}
