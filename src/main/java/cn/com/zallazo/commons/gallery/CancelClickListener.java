/*
 * Click handler that dismisses the popup it was built with; showSavePopup attaches it to the
 * popup's cancel text.
 */
package cn.com.zallazo.commons.gallery;

import android.view.View;
import android.widget.PopupWindow;

final class CancelClickListener implements View.OnClickListener {

    final PopupWindow popupWindow;
    final EasyGalleryActivity activity;

    CancelClickListener(EasyGalleryActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {

        popupWindow.dismiss();

    }
}
