/*
 * Retry after a video error: it hides the error view and clears the surface helper. On Wi-Fi it
 * sets the surface up again and shows the Wi-Fi icon, and otherwise it shows the no-Wi-Fi layout
 * instead.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.Utils;

class VideoDetailsFragment$8
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$8(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.llVideoError.setVisibility(8);
    this.fragment.mSurfaceViewUtils = null;
    if (Utils.isWifi())
    {
      this.fragment.initSurfaceView();
      this.fragment.ivWifi.setImageResource(R.drawable.icon_video_view_wifi);
      return;
    }
    this.fragment.llNoWifi.setVisibility(0);
  }
}
