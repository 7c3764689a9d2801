package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;

import rx.functions.Action1;

class VideoDetailsFragment$2 implements Action1<RefreshRewardUserList> {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$2(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Reloads the reward user list only for events about this post; other posts are ignored.
     */
    public void call(RefreshRewardUserList rewardUserList) {
        if (rewardUserList.postId == this.this$0.postId) {
            this.this$0.loadRewardUserList();
        }
    }
}
