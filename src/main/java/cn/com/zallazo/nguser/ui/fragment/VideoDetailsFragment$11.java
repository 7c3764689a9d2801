package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$11 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$11(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Share button handler; it only forwards to the fragment's share().
     */
    public void onClick(View v) {
        this.this$0.share();
    }
}
