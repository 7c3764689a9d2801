package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$15 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$15(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Collect button handler; it only forwards to the fragment's collect().
     */
    public void onClick(View v) {
        this.this$0.collect();
    }
}
