package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$12 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$12(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // The list may not exist yet, and then the tap does nothing.
        if (this.this$0.mRecyclerView != null) {
            this.this$0.mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
