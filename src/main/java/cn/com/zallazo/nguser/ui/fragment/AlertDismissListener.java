package cn.com.zallazo.nguser.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the AlertDialog given when this listener was built.
 */
class AlertDismissListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final AlertDialog alertDialog;

    AlertDismissListener(ArticlesDetailsFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
    }
}
