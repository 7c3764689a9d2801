/*
 * First step of reporting a comment or reply: on confirm it closes the current dialog and opens a
 * second confirmation dialog, whose sure button sends the report using the type and ids held here.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class ReportCommentConfirmListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final Dialog dialog;
    final String reportType;
    final String commentId;
    final String replyId;

    ReportCommentConfirmListener(ArticlesDetailsFragment fragment, Dialog dialog, String reportType, String commentId, String replyId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.reportType = reportType;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View view) {
        // The first dialog is dismissed before the second one is created, so the two are never
        // shown together.
        dialog.dismiss();
        CustomDialog mReportCommentDialog = new CustomDialog(fragment.mActivity, R.style.mystyle, R.layout.customdialog,
                fragment.mActivity.getResources().getString(R.string.hint_text),
                fragment.mActivity.getResources().getString(R.string.hint_report_content));
        mReportCommentDialog.setOnButtonSureClickListener(new ReportCommentSureListener(this));
        mReportCommentDialog.show();
    }
}
