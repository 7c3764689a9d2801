/*
 * Click handler for the comment entry that swaps the bottom bar for the input row when the user is
 * logged in and not muted.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$29 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$29(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        if (this.this$0.mActivity.isTokenEmpty()) {
            // Without a token, input type 0 (InputType.TYPE_NULL) stops the field from bringing up
            // a keyboard.
            this.this$0.etComment.setInputType(0);
        } else if (!this.this$0.isNoTalk(String.format(this.this$0.getResources().getString(R.string.disable_text), new Object[]{this.this$0.detailModel.getData().getNoTalkTime()}))) {
            this.this$0.llBottomCommentLayout.setVisibility(8);
            this.this$0.llInput.setVisibility(0);
        }
    }
}
