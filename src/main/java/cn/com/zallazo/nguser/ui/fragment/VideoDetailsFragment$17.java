/*
 * Touch listener that hides the fragment's emoji panel and soft keyboard whenever the attached
 * view is touched.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class VideoDetailsFragment$17 implements View.OnTouchListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$17(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.this$0.hideEmojPanel();
        this.this$0.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
