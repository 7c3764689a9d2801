package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$13 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$13(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // The comment layout opens only with a token and only when isNoTalk, given the formatted
        // no-talk text, returns false.
        if (!this.this$0.mActivity.isTokenEmpty()) {
            if (!this.this$0.isNoTalk(String.format(this.this$0.getResources().getString(R.string.disable_text), new Object[]{this.this$0.noTalkTime}))) {
                this.this$0.showCommentLayout();
            }
        }
    }
}
