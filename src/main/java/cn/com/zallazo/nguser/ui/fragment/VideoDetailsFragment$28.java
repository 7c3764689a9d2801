/*
 * Tracks the emoji function panel: opening sets emojPanelShown and hides back-to-top, and closing
 * clears the flag, restores the bottom comment bar and re-checks back-to-top.
 */
package cn.com.zallazo.nguser.ui.fragment;

import sj.keyboard.widget.FuncLayout;

class VideoDetailsFragment$28 implements FuncLayout.OnFuncKeyBoardListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$28(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void OnFuncPop(int height) {
        this.this$0.emojPanelShown = true;
        this.this$0.ivBackTop.hide();
    }

    public void OnFuncClose() {
        this.this$0.emojPanelShown = false;
        this.this$0.llInput.setVisibility(8);
        this.this$0.llBottomCommentLayout.setVisibility(0);
        // Same height-versus-windowHeight rule as the scroll listener, but INVISIBLE (4) or GONE
        // (8) both count as hidden; when height equals windowHeight nothing changes.
        if (this.this$0.height > this.this$0.windowHeight && (this.this$0.ivBackTop.getVisibility() == 4 || this.this$0.ivBackTop.getVisibility() == 8)) {
            this.this$0.ivBackTop.show();
        } else if (this.this$0.height < this.this$0.windowHeight && this.this$0.ivBackTop.getVisibility() == 0) {
            this.this$0.ivBackTop.hide();
        }
    }
}
