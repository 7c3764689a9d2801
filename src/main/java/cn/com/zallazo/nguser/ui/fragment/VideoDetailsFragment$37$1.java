/*
 * Confirm action of the report dialog: when a token is present and the talk-ban check passes, it
 * sends a report with 6010, the account token, the comment or reply id, and the report type.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;

class VideoDetailsFragment$37$1
  implements View.OnClickListener
{
  final VideoDetailsFragment$37 outer;

  VideoDetailsFragment$37$1(VideoDetailsFragment$37 outer) {
    this.outer = outer;
  }
  
  @Override
  public void onClick(View view)
  {
    // The ban check receives the disable_text string filled in with noTalkTime.
    if (!this.outer.fragment.mActivity.isTokenEmpty()
        && !this.outer.fragment.isNoTalk(String.format(this.outer.fragment.getResources().getString(R.string.disable_text), this.outer.fragment.noTalkTime)))
    {
      // Report type "1" sends the comment id, and any other type sends the reply id converted to a
      // string.
      if (this.outer.paramReportType.equals("1")) {
        ((VideoDetailsFragment)this.outer.fragment).net.report(6010, AccountManager.instance().getToken(), this.outer.paramCommentId, this.outer.paramReportType);
      } else {
        ((VideoDetailsFragment)this.outer.fragment).net.report(6010, AccountManager.instance().getToken(), String.valueOf(this.outer.paramReplyId), this.outer.paramReportType);
      }
    }
  }
}
