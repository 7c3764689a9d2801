package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.model.bean.event.FollowUserSuccessEvent;

import rx.functions.Action1;

/**
 * Reacts to follow events only for this post, so events about other posts are ignored.
 */
class VideoDetailsFragment$1 implements Action1<FollowUserSuccessEvent> {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$1(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void call(FollowUserSuccessEvent event) {
        if (event.postId == this.this$0.postId) {
            this.this$0.showFollowUserSuccessNoToast();
        }
    }
}
