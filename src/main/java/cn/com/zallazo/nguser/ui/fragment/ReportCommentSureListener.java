/*
 * Sends a comment report once the second confirmation is accepted, provided there is a token, a
 * network and comment permission.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.account.AccountManager;

class ReportCommentSureListener implements View.OnClickListener {
    final ReportCommentConfirmListener listener;

    ReportCommentSureListener(ReportCommentConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each failed check ends the click here without sending anything.
        if (!listener.fragment.mActivity.isTokenEmpty()) {
            if (listener.fragment.checkNetWork()) {
                if (listener.fragment.checkCommentPermission()) {
                    // reportType "1" reports the comment by commentId; any other value reports the
                    // reply by replyId, and the type itself is passed through unchanged.
                    if (listener.reportType.equals("1")) {
                        //举报评论
                        listener.fragment.mPostDetailsPresenter.reportComment(AccountManager.instance().getToken(),
                                listener.commentId, listener.reportType);
                    } else {
                        //举报回复评论
                        listener.fragment.mPostDetailsPresenter.reportComment(AccountManager.instance().getToken(),
                                listener.replyId, listener.reportType);
                    }
                }
            }
        }
    }
}
