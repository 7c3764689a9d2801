/*
 * Handler for the popup's save text: it closes the popup and then asks the activity to save the
 * photo at its current index.
 */
package cn.com.zallazo.commons.gallery;

import android.view.View;
import android.widget.PopupWindow;

final class SavePhotoClickListener implements View.OnClickListener {

    final PopupWindow popupWindow;
    final EasyGalleryActivity activity;

    SavePhotoClickListener(EasyGalleryActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {

        // Dismissed first, so the popup is closed even when the save returns early on one of its
        // guards.
        popupWindow.dismiss();

        activity.saveCurrentImage();

    }
}
