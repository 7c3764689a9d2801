/*
 * Appends a further page of items to the comment list adapter, ends the load-more state, then
 * turns load-more off, so this page is treated as the last.
 */
package cn.com.zallazo.nguser.ui.fragment;

import java.util.List;

class VideoDetailsFragment$39
  implements Runnable
{
  final VideoDetailsFragment fragment;
  final List items;

  VideoDetailsFragment$39(VideoDetailsFragment fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    this.fragment.mQuickAdapter.addData(this.items);
    this.fragment.mQuickAdapter.loadMoreComplete();
    this.fragment.mQuickAdapter.setEnableLoadMore(false);
  }
}
