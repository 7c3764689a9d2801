/*
 * Long-press handler for a gallery photo that opens the hosting activity's save popup through the
 * fragment's activity field.
 */
package cn.com.zallazo.commons.gallery;

import android.view.View;

final class PhotoLongClickListener implements  View.OnLongClickListener {

    final GalleryPhotoFragment fragment;

    PhotoLongClickListener(GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {

        fragment.activity.showSavePopup();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
