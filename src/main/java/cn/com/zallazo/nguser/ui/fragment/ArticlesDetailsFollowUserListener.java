/*
 * Rx callback that updates the fragment's follow state when a follow-user success event arrives.
 */
package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.model.bean.event.FollowUserSuccessEvent;

import rx.functions.Action1;

class ArticlesDetailsFollowUserListener implements Action1<FollowUserSuccessEvent> {
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFollowUserListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(FollowUserSuccessEvent event) {
        // Events for other posts are ignored, so only the post on screen changes.
        if (event.postId == fragment.postId) {
            fragment.showFollowUserSuccessNoToast();
        }
    }
}
