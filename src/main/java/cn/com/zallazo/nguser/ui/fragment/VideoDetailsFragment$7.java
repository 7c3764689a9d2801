/*
 * Click handler that sets up the surface view, hides the no-Wi-Fi layout and sets the network icon
 * to its no-Wi-Fi image.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class VideoDetailsFragment$7
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$7(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.initSurfaceView();
    this.fragment.llNoWifi.setVisibility(8);
    this.fragment.ivWifi.setImageResource(R.drawable.icon_video_view_no_wifi);
  }
}
