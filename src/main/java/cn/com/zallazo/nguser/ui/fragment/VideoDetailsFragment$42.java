/*
 * Replaces the adapter's items with a new list and ends loading, then starts loading the reward
 * user list and then the comments, once the list is in place.
 */
package cn.com.zallazo.nguser.ui.fragment;

import java.util.List;

class VideoDetailsFragment$42
  implements Runnable
{
  final VideoDetailsFragment fragment;
  final List items;

  VideoDetailsFragment$42(VideoDetailsFragment fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    this.fragment.mQuickAdapter.setNewData(this.items);
    this.fragment.mQuickAdapter.loadMoreComplete();
    this.fragment.loadRewardUserList();
    this.fragment.loadComment();
  }
}
