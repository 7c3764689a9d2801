package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$14 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$14(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Like button handler; it only forwards to the fragment's like().
     */
    public void onClick(View v) {
        this.this$0.like();
    }
}
