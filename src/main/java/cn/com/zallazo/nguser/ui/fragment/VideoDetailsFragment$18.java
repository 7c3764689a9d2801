/*
 * Scroll listener that keeps a running sum of vertical scroll in the fragment's height field and
 * uses it to show or hide the back-to-top button against windowHeight.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.support.v7.widget.RecyclerView;

class VideoDetailsFragment$18 extends RecyclerView.OnScrollListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$18(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.this$0.height = this.this$0.height + dy;
        // The button is only toggled while scrolling upward; for example, scrolls of 900 then -200
        // leave height at 700, and only the second call can change the button.
        if (dy < 0) {
            if (this.this$0.height > this.this$0.windowHeight && this.this$0.ivBackTop.getVisibility() == 4) {
                this.this$0.ivBackTop.show();
            } else if (this.this$0.height < this.this$0.windowHeight && this.this$0.ivBackTop.getVisibility() == 0) {
                this.this$0.ivBackTop.hide();
            }
        }
    }
}
