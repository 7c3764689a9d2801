/*
 * Rx callback that reloads the fragment's reward user list when a refresh event names the post
 * currently shown.
 */
package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;

import rx.functions.Action1;

class RewardUserListRefreshListener implements Action1<RefreshRewardUserList> {
    final ArticlesDetailsFragment fragment;

    RewardUserListRefreshListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(RefreshRewardUserList refreshRewardUserList) {
        // Events for other post ids are ignored.
        if (refreshRewardUserList.postId == fragment.postId) {
            fragment.loadRewardUserList();
        }
    }
}
