package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with and does nothing else.
 */
class VideoDetailsFragment$36
  implements View.OnClickListener
{
  final VideoDetailsFragment fragment;
  final Dialog dialog;

  VideoDetailsFragment$36(VideoDetailsFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
