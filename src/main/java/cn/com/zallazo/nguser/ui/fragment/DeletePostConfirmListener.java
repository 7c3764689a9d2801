/*
 * Confirms deletion of a post: it closes the dialog, locks the screen, then asks the presenter to
 * delete the post with the current account token.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.zallazo.nguser.account.AccountManager;

class DeletePostConfirmListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final Dialog dialog;
    final int postId;

    DeletePostConfirmListener(ArticlesDetailsFragment fragment, Dialog dialog, int postId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.postId = postId;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.lockScreen(true);
        // The request needs both a network and a presenter; postType is cast to int and the post
        // id is sent as a string.
        if (fragment.checkNetWork() && fragment.mPostDetailsPresenter != null) {
            fragment.mPostDetailsPresenter.deletePost(AccountManager.instance().getToken(), (int) fragment.postType, String.valueOf(postId));
        }
    }
}
