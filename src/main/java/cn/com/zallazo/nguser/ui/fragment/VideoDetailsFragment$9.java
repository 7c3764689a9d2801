/*
 * Hides the emoji panel and the keyboard on any touch. It returns false, so the view still handles
 * the touch itself.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class VideoDetailsFragment$9
  implements View.OnTouchListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$9(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    this.fragment.hideEmojPanel();
    this.fragment.hideKeyboard();
    return false;
  }
}
