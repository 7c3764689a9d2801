package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$22$1 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment$22 this$1;

    VideoDetailsFragment$22$1(VideoDetailsFragment$22 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Runs only when the sure button of the report dialog is tapped.
     */
    public void onClick(View v) {
        this.this$1.this$0.report();
    }
}
