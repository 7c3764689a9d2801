/*
 * Click handler that dismisses the popup it was built with; showSavePopup attaches it to the
 * view_empty area, so tapping outside the buttons closes the popup.
 */
package cn.com.zallazo.commons.gallery;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {

    final PopupWindow popupWindow;
    final EasyGalleryActivity activity;

    DismissClickListener(EasyGalleryActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {

        popupWindow.dismiss();

    }
}
