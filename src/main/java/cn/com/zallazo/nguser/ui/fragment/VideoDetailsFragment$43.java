package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

/**
 * Closes the no-talk dialog.
 */
class VideoDetailsFragment$43
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$43(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.noTalkDialog.dismiss();
  }
}
