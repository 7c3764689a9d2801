/*
 * Handles the reply choice in a comment action dialog. It closes the dialog and checks for a
 * token. Reply type "1" goes straight to replyComment. Any other type stores the reply target on
 * the fragment, and if the talk-ban check passes it sets the input hint to name the nickname and
 * opens the keyboard.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$38
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;
  final Dialog dialog;
  final String paramReplyType;
  final String paramCommentId;
  final String paramNickName;
  final String paramReplyId;
  final String paramReportType;
  final int paramPosition;

  VideoDetailsFragment$38(VideoDetailsFragment fragment, Dialog dialog, String paramReplyType, String paramCommentId, String paramNickName, String paramReplyId, String paramReportType, int paramPosition) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.paramReplyType = paramReplyType;
    this.paramCommentId = paramCommentId;
    this.paramNickName = paramNickName;
    this.paramReplyId = paramReplyId;
    this.paramReportType = paramReportType;
    this.paramPosition = paramPosition;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    // Without a token nothing more happens, and the dialog is already closed.
    if (!this.fragment.mActivity.isTokenEmpty())
    {
      if (this.paramReplyType.equals("1")) {
        this.fragment.replyComment(this.paramCommentId, this.paramNickName, this.paramReplyId, this.paramReplyType, this.paramReportType, this.paramPosition);
      }
      else
      {
        // The target fields and submit_type 1 are written before the ban check, so they stay set
        // on the fragment even when the keyboard is not opened.
        this.fragment.submit_type = 1;
        this.fragment.position = this.paramPosition;
        this.fragment.commentId = this.paramCommentId;
        this.fragment.replyId = this.paramReplyId;
        this.fragment.replyType = this.paramReplyType;
        this.fragment.nickName = this.paramNickName;
        this.fragment.reportType = this.paramReportType;
        // The token is checked again here, and the ban check receives the disable_text string
        // filled in with noTalkTime.
        if ((!this.fragment.mActivity.isTokenEmpty()) && (!this.fragment.isNoTalk(String.format(this.fragment.getResources().getString(R.string.disable_text), this.fragment.noTalkTime))))
        {
          // The hint reads the nickname from the fragment field just assigned.
          this.fragment.etComment.setHint(String.format(this.fragment.getResources().getString(R.string.reply_original_poster), this.fragment.nickName));
          this.fragment.showKeyboard();
        }
      }
    }
  }
}
