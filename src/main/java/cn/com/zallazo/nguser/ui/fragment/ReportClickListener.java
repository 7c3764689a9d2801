/*
 * Handles the report option of the popup by showing a confirmation dialog whose sure button calls
 * the fragment's report method.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class ReportClickListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    ReportClickListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CustomDialog dialog = new CustomDialog(fragment.mActivity, R.style.mystyle, R.layout.customdialog,
                fragment.mActivity.getResources().getString(R.string.hint_text),
                fragment.mActivity.getResources().getString(R.string.hint_report_content));
        dialog.setOnButtonSureClickListener(new ReportConfirmListener(this));
        dialog.show();
        // The popup is closed right after the dialog is shown; the dialog's listener still reaches
        // the fragment through this listener.
        fragment.pop.dismiss();
    }
}
