package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

class VideoDetailsFragment$20 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;
    final /* synthetic */ Dialog val$dialog;

    VideoDetailsFragment$20(VideoDetailsFragment this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    /**
     * Cancel action: closes the captured dialog and reports nothing.
     */
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
