/*
 * Keeps the comment input row and the bottom comment bar mutually exclusive as the soft keyboard
 * opens and closes.
 */
package cn.com.zallazo.nguser.ui.fragment;

import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

class VideoDetailsFragment$27 implements SoftKeyboardSizeWatchLayout.OnResizeListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$27(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void OnSoftPop(int height) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.this$0.llInput.setVisibility(0);
        this.this$0.llBottomCommentLayout.setVisibility(8);
    }

    public void OnSoftClose() {
        // When the keyboard closes because the emoji panel took its place, the input row stays up;
        // otherwise the bottom bar returns.
        if (this.this$0.emojPanelShown) {
            this.this$0.llInput.setVisibility(0);
            this.this$0.llBottomCommentLayout.setVisibility(8);
            return;
        }
        this.this$0.llInput.setVisibility(8);
        this.this$0.llBottomCommentLayout.setVisibility(0);
    }
}
