/*
 * Handles the confirm button of a reply dialog. With replyType "1" it calls the fragment's
 * replyComment with the given values directly; otherwise it copies them into the fragment's fields
 * and sets submit_type to 1, so that the later press of the submit button calls replyComment
 * instead of comment. In both cases nothing happens without a token.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.zallazo.nguser.R;

class ReplyCommentConfirmListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final Dialog dialog;
    final String replyType;
    final String commentId;
    final String nickName;
    final String replyId;
    final String reportType;
    final int position;

    ReplyCommentConfirmListener(ArticlesDetailsFragment fragment, Dialog dialog, String replyType, String commentId, String nickName,
                                String replyId, String reportType, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.replyType = replyType;
        this.commentId = commentId;
        this.nickName = nickName;
        this.replyId = replyId;
        this.reportType = reportType;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, even when a missing token stops everything after it.
        dialog.dismiss();
        if (!fragment.mActivity.isTokenEmpty()) {
            if (replyType.equals("1")) {
                fragment.replyComment(commentId, nickName, replyId, replyType, reportType, position);
            } else {
                //回复回复
                fragment.submit_type = 1;
                // Stored on the fragment so that the later submit has the reply target available.
                fragment.position = position;
                fragment.commentId = commentId;
                fragment.replyId = replyId;
                fragment.replyType = replyType;
                fragment.nickName = nickName;
                fragment.reportType = reportType;
                // Without comment permission the fields stay set, but the hint is not changed and
                // the keyboard does not open.
                if (fragment.checkCommentPermission()) {
                    fragment.etComment.setHint(String.format(fragment.getResources().getString(R.string.reply_original_poster), fragment.nickName));
                    fragment.showKeyboard();
                }
            }
        }
    }
}
