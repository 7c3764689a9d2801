package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

class VideoDetailsFragment$21 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;
    final /* synthetic */ Dialog val$dialog;

    VideoDetailsFragment$21(VideoDetailsFragment this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    public void onClick(View v) {
        // The dialog is dismissed before reportPost() is called, so it closes first.
        this.val$dialog.dismiss();
        this.this$0.reportPost();
    }
}
