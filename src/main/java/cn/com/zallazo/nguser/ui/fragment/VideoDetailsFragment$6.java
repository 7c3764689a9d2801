/*
 * Toggles the player lock. The icon shows the state being entered, and the screen button is
 * clickable only after unlocking. isLock is flipped last, so the two lines above read the old
 * value.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$6
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$6(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.ivLock.setImageResource(this.fragment.isLock ? R.drawable.icon_video_view_unlock : R.drawable.icon_video_view_locked);
    this.fragment.ivScreen.setClickable(this.fragment.isLock);
    this.fragment.isLock = !this.fragment.isLock;
  }
}
