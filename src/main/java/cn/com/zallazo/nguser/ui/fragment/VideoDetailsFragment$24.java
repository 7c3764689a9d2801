/*
 * Click handler that dismisses the pop window and, for a logged-in user who is not muted, turns
 * the comment box into a reply to the original poster.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$24 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$24(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.pop.dismiss();
        if (!this.this$0.mActivity.isTokenEmpty()) {
            // isNoTalk receives the mute message formatted with getNoTalkTime(); the box is
            // prepared only when it returns false.
            if (!this.this$0.isNoTalk(String.format(this.this$0.getResources().getString(R.string.disable_text), new Object[]{this.this$0.detailModel.getData().getNoTalkTime()}))) {
                this.this$0.etComment.setHint(String.format(this.this$0.getResources().getString(R.string.reply_original_poster), new Object[]{this.this$0.nickName}));
                // Focus is requested and made touchable before showKeyboard, so the keyboard opens
                // on etComment.
                this.this$0.etComment.requestFocus();
                this.this$0.etComment.setFocusableInTouchMode(true);
                this.this$0.etComment.setFocusable(true);
                this.this$0.showKeyboard();
            }
        }
    }
}
