/*
 * Passes reward dialog callbacks back to the owning fragment. Progress show and hide map to
 * locking and releasing the screen, and a follow succeeding uses the variant without a toast.
 */
package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;

class ArticlesDetailsFragment$6$1 implements RewardDialog.RewardDialogListener{
    final ArticlesDetailsFragment$6 clickListener;

    ArticlesDetailsFragment$6$1(ArticlesDetailsFragment$6 listener) {
        clickListener = listener;
    }

    @Override
    public void followUserSuccess() {
        clickListener.fragment.showFollowUserSuccessNoToast();
    }

    @Override
    public void hideProcess() {
        clickListener.fragment.releaseScreen();
    }

    @Override
    public void showProcess() {
        clickListener.fragment.lockScreen(false);
    }

    @Override
    public void showRewardSuccess() {
        // After a successful reward, the post id is posted on the shared bus so that subscribers
        // can reload the list of users who rewarded it.
        RxBus.getDefault().post(new RefreshRewardUserList(clickListener.fragment.postId));
    }
}
