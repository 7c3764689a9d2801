package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class VideoDetailsFragment$22 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$22(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Reporting asks for confirmation first; report() runs only from the dialog's sure button. The
     * popup is dismissed after the dialog shows.
     */
    public void onClick(View v) {
        CustomDialog dialog = new CustomDialog(this.this$0.mActivity, R.style.mystyle, R.layout.customdialog, this.this$0.mActivity.getResources().getString(R.string.hint_text), this.this$0.mActivity.getResources().getString(R.string.hint_report_content));
        dialog.setOnButtonSureClickListener(new VideoDetailsFragment$22$1(this));
        dialog.show();
        this.this$0.pop.dismiss();
    }
}
