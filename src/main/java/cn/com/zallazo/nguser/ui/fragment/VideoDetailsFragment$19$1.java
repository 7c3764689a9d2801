/*
 * Callbacks given to the reward dialog opened from the list's item-click handler; each reaches the
 * fragment through this$1.this$0.
 */
package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;

class VideoDetailsFragment$19$1 implements RewardDialog.RewardDialogListener {
    final /* synthetic */ VideoDetailsFragment$19 this$1;

    VideoDetailsFragment$19$1(VideoDetailsFragment$19 this$1) {
        this.this$1 = this$1;
    }

    public void showRewardSuccess() {
        // Posting RefreshRewardUserList with the post id lets RxBus subscribers reload the reward
        // user list.
        RxBus.getDefault().post(new RefreshRewardUserList(this.this$1.this$0.postId));
    }

    public void followUserSuccess() {
        this.this$1.this$0.showFollowUserSuccessNoToast();
    }

    public void showProcess() {
        // showProcess and hideProcess bracket the dialog's work with lockScreen(false) and
        // releaseScreen on the fragment.
        this.this$1.this$0.lockScreen(false);
    }

    public void hideProcess() {
        this.this$1.this$0.releaseScreen();
    }
}
