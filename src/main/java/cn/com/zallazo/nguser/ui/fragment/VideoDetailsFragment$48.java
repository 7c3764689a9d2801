package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

/**
 * Closes alertDialog.
 */
class VideoDetailsFragment$48
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$48(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.alertDialog.dismiss();
  }
}
