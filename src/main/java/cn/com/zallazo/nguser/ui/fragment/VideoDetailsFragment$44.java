/*
 * Applies video player UI changes on the handler's thread, chosen by message code: 1 refreshes the
 * clock text, 2 and 3 swap the video and image play states, 4 shows the error state, 5 and 6 hide
 * or show the loading views, and 7 hides the error view and locks the screen.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.os.Handler;
import android.os.Message;

class VideoDetailsFragment$44
  extends Handler
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$44(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
      case 1:
        this.fragment.tvTopTime.setText(this.fragment.getCurrentTime());
        break;
      case 2:
        this.fragment.setVideoStart();
        this.fragment.setImageStop();
        break;
      case 3:
        this.fragment.setVideoStop();
        this.fragment.setImageStart();
        break;
      case 4:
        this.fragment.setVideoError();
        // Codes 4 and 5 release the screen only when mActivity is non-null, while code 7 uses
        // mActivity without that check.
        if (this.fragment.mActivity != null) {
          this.fragment.mActivity.releaseScreen();
        }
        break;
      case 5:
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.fragment.ivLoading.setVisibility(8);
        this.fragment.llVideoLoading.setVisibility(8);
        if (this.fragment.mActivity != null) {
          this.fragment.mActivity.releaseScreen();
        }
        break;
      case 6:
        this.fragment.ivLoading.setVisibility(0);
        this.fragment.llVideoLoading.setVisibility(0);
        break;
      case 7:
        this.fragment.llVideoError.setVisibility(8);
        this.fragment.mActivity.lockScreen(true);
        break;
      default:
        break;
    }
    super.handleMessage(message);
  }
}
