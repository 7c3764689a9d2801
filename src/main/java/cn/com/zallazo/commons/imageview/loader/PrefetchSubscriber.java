/*
 * Turns a Fresco decoded-image subscription into PrefetchCallback calls: a result calls
 * onPrefetchSuccess and a failure calls onPrefetchFailure.
 */
package cn.com.zallazo.commons.imageview.loader;

import android.graphics.Bitmap;

import cn.com.zallazo.commons.imageview.loader.ImageLoader2.PrefetchCallback;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

final class PrefetchSubscriber extends BaseBitmapDataSubscriber {
    final FrescoImageLoader loader;
    final PrefetchCallback callback;

    PrefetchSubscriber(FrescoImageLoader loader, PrefetchCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
        callback.onPrefetchSuccess();
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        callback.onPrefetchFailure();
    }
}
