package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without further action.
 */
class DialogCloseListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final Dialog dialog;

    DialogCloseListener(ArticlesDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
