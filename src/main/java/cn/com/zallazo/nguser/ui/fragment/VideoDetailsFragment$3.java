/*
 * Play and pause toggle: isRun records whether the video is playing, and each click flips it,
 * calls pause or play on mSurfaceViewUtils and swaps the icon.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$3 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$3(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        if (this.this$0.isRun) {
            this.this$0.isRun = false;
            this.this$0.mSurfaceViewUtils.pause();
            // The icon shows what the next click does: start while paused, stop while playing.
            this.this$0.ivVideoRun.setImageResource(R.drawable.icon_video_start);
            return;
        }
        this.this$0.isRun = true;
        this.this$0.mSurfaceViewUtils.play();
        this.this$0.ivVideoRun.setImageResource(R.drawable.icon_video_stop);
    }
}
