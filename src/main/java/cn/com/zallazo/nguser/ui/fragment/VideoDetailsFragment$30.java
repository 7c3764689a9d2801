package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.utils.SettingUtils;

class VideoDetailsFragment$30 implements View.OnFocusChangeListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$30(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss, non-empty trimmed text is saved as a chat record; whitespace-only text is
        // not.
        if (!hasFocus && !this.this$0.etComment.getText().toString().trim().isEmpty()) {
            SettingUtils.instance().saveChatRecord(this.this$0.etComment.getText().toString().trim());
        }
    }
}
