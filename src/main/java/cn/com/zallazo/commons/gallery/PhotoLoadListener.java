/*
 * Fresco controller listener for one GalleryPhotoFragment. It shows the fragment's loading overlay
 * when a request is submitted and hides it when the final image is set or loading fails. On
 * success it passes the image's width and height to the PhotoDraweeView so the view can scale the
 * image. A failure also shows a load-error toast while the fragment still has an activity.
 */
package cn.com.zallazo.commons.gallery;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.widget.Toast;

import cn.com.zallazo.commons.R;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

final class PhotoLoadListener extends BaseControllerListener {

    final GalleryPhotoFragment fragment;

    PhotoLoadListener(GalleryPhotoFragment fragment){
        super();
        this.fragment = fragment;
    }


    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        super.onFinalImageSet(id, info, animatable);
        fragment.setLoading(false);
        // The listener may get no image info, or the view may already be gone; in either case only
        // the overlay is hidden.
        if (info == null || fragment.photoView == null) {
            return;
        }
        fragment.photoView.update(info.getWidth(), info.getHeight());
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        fragment.setLoading(true);
    }

    private void applyFinalImage(String id, ImageInfo info, Animatable animatable) {
        super.onFinalImageSet(id, info, animatable);
        fragment.setLoading(false);
        if (info == null || fragment.photoView == null) {
            return;
        }
        fragment.photoView.update(info.getWidth(), info.getHeight());
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

        // getActivity is null once the fragment is detached, so the toast is skipped then. The
        // application context keeps the toast from depending on the activity.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity.getApplication(),
                            activity.getString(R.string.gallery_load_error),
                            Toast.LENGTH_SHORT).show();
        }
        fragment.setLoading(false);

    }
}
