package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class VideoDetailsFragment$23 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$23(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // clickType 0 deletes a comment after confirmation; 1 deletes a reply at once. Any other
        // value deletes nothing but still closes the popup.
        switch (this.this$0.clickType) {
            case 0:
                CustomDialog dialog = new CustomDialog(this.this$0.mActivity, R.style.mystyle, R.layout.customdialog, this.this$0.mActivity.getResources().getString(R.string.hint_text), this.this$0.mActivity.getResources().getString(R.string.hint_delete_content));
                dialog.setOnButtonSureClickListener(new VideoDetailsFragment$23$1(this));
                dialog.show();
                break;
            case 1:
                this.this$0.deleteReply();
                break;
        }
        this.this$0.pop.dismiss();
    }
}
