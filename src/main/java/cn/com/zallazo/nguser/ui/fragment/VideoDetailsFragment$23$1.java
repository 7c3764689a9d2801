package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$23$1 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment$23 this$1;

    VideoDetailsFragment$23$1(VideoDetailsFragment$23 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Deletes the comment only after the user confirms in the dialog.
     */
    public void onClick(View v) {
        this.this$1.this$0.deleteComment();
    }
}
