package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$10 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$10(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * returnUpdateStatus() runs before finish(), while the activity is still open.
     */
    public void onClick(View v) {
        this.this$0.returnUpdateStatus();
        this.this$0.mActivity.finish();
    }
}
