/*
 * Handles the report choice in a comment action dialog: it closes that dialog, then opens a
 * confirmation dialog with the hint title and report message. The confirm button runs the report
 * handler, which reads the report type and ids captured here.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class VideoDetailsFragment$37
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;
  final Dialog dialog;
  final String paramReportType;
  final String paramCommentId;
  final String paramReplyId;

  VideoDetailsFragment$37(VideoDetailsFragment fragment, Dialog dialog, String paramReportType, String paramCommentId, String paramReplyId) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.paramReportType = paramReportType;
    this.paramCommentId = paramCommentId;
    this.paramReplyId = paramReplyId;
  }
  
  @Override
  public void onClick(View view)
  {
    // The action dialog is dismissed first, so only the confirmation stays on screen.
    this.dialog.dismiss();
    CustomDialog customDialog = new CustomDialog(this.fragment.mActivity, R.style.mystyle, R.layout.customdialog, this.fragment.mActivity.getResources().getString(R.string.hint_text), this.fragment.mActivity.getResources().getString(R.string.hint_report_content));
    customDialog.setOnButtonSureClickListener(new VideoDetailsFragment$37$1(this));
    customDialog.show();
  }
}
