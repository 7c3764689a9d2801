/*
 * Send button handler that submits non-blank comment text for a logged-in user, as a new comment
 * or a reply according to submit_type, then collapses the input.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.text.TextUtils;
import android.view.View;

class VideoDetailsFragment$31 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$31(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.this$0.etComment.getText().toString().trim()) && !this.this$0.mActivity.isTokenEmpty()) {
            // The screen is locked before submitting; a submit_type other than 0 or 1 skips both
            // calls but still records the statistic and collapses the input.
            this.this$0.mActivity.lockScreen(true);
            switch (this.this$0.submit_type) {
                case 0:
                    this.this$0.comment();
                    break;
                case 1:
                    this.this$0.replyComment();
                    break;
            }
            this.this$0.umengStatisticComments();
            // The keyboard bar is collapsed before the input row is swapped back for the bottom
            // bar.
            this.this$0.ekBar.onBackKeyClick();
            this.this$0.llInput.setVisibility(8);
            this.this$0.llBottomCommentLayout.setVisibility(0);
        }
    }
}
