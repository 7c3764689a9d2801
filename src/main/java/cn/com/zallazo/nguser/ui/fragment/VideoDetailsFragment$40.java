package cn.com.zallazo.nguser.ui.fragment;

/**
 * Closes the host activity when it is run.
 */
class VideoDetailsFragment$40
  implements Runnable
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$40(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.mActivity.finish();
  }
}
