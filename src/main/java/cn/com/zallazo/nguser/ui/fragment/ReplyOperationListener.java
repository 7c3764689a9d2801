/*
 * Click handler for a single reply under a comment. The reply is chosen by index in
 * comment.getReplies(). If the reply is the user's own, the handler deletes it through the
 * fragment; otherwise it opens a reply dialog aimed at that reply.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;

class ReplyOperationListener implements View.OnClickListener{

    private final ArticlesOrVideosCommentListModel.Data.Comments comment;
    private final int index;
    private final VideoDetailsFragment.QuickAdapter adapter;


    ReplyOperationListener(VideoDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListModel.Data.Comments comment, final int index) {
        this.adapter = adapter;
        this.comment = comment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // get(index) is evaluated again at each use; an index outside the replies list throws
        // IndexOutOfBoundsException.
        if (comment.getReplies().get(index).getIsMyReply() == 1) {//是我自己的
            // The parent comment id is stored on the fragment before deleteReply is called, so it
            // is already set while that call runs.
            adapter.fragment.commentId = String.valueOf(comment.getCommentId());
            adapter.fragment.deleteReply(String.valueOf(comment.getReplies().get(index).getReplyId()), adapter.fragment.position);

        } else {
            // Unlike the comment-level reply, this passes the reply's id, the type strings "2",
            // and the fragment's current position. The last argument is always false in this
            // branch.
            adapter.fragment.showReplyDialog(String.valueOf(comment.getCommentId()), comment.getReplies().get(index).getReplyUserNickName(),
                    String.valueOf(comment.getReplies().get(index).getReplyId()),
                    "2", "2", adapter.fragment.position, comment.getReplies().get(index).getIsMyReply() == 1);
        }
    }
}
