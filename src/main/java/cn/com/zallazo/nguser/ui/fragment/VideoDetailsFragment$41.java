package cn.com.zallazo.nguser.ui.fragment;

/**
 * Closes the host activity when it is run.
 */
class VideoDetailsFragment$41
  implements Runnable
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$41(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.mActivity.finish();
  }
}
