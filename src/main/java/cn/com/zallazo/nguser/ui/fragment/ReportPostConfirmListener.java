package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms reporting the post.
 */
class ReportPostConfirmListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final Dialog dialog;

    ReportPostConfirmListener(ArticlesDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the report request is sent.
        dialog.dismiss();
        fragment.reportPost();
    }
}
