package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

/**
 * Toggles between portrait and landscape playback.
 */
class VideoDetailsFragment$5
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$5(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.switchPortraitLandscape();
  }
}
