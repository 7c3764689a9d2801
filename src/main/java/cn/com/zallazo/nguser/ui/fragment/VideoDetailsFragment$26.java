package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$26 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$26(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Closes the popup; no other action is tied to this button.
        this.this$0.pop.dismiss();
    }
}
