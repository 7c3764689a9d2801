/*
 * Click handler for one reply under a comment; it holds the comment and that reply's index in the
 * comment's reply list. Clicking a reply the user wrote deletes it, and clicking anyone else's
 * opens a reply dialog addressed to its author.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;

class ArticlesDetailsFragment$QuickAdapter$10 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesOrVideosCommentListResponse.Comments comment;
    final int index;

    ArticlesDetailsFragment$QuickAdapter$10(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListResponse.Comments comments, int i) {
        quickAdapter = adapter;
        comment = comments;
        index = i;
    }

    @Override
    public void onClick(View view) {
        if (((ArticlesOrVideosCommentListResponse.Comments.Reply)comment.getReplies().get(index)).getIsMyReply() == 1) {
            // The comment id is stored on the fragment before deleteReply runs, because that call
            // receives only the reply id and the fragment's position field.
            quickAdapter.this$0.commentId = String.valueOf(comment.getCommentId());
            quickAdapter.this$0.deleteReply(String.valueOf(((ArticlesOrVideosCommentListResponse.Comments.Reply)comment.getReplies().get(index)).getReplyId()), quickAdapter.this$0.position);
        } else {

            // Uses the constants "2", "2" where a reply to a comment uses "1", "1". The last flag
            // is false here, since the test above already failed.
            quickAdapter.this$0.showReplyDialog(String.valueOf(comment.getCommentId()), ((ArticlesOrVideosCommentListResponse.Comments.Reply)comment.getReplies().get(index)).getReplyUserNickName(), String.valueOf(((ArticlesOrVideosCommentListResponse.Comments.Reply)comment.getReplies().get(index)).getReplyId()), "2", "2", quickAdapter.this$0.position, ((ArticlesOrVideosCommentListResponse.Comments.Reply)comment.getReplies().get(index)).getIsMyReply() == 1);
        }
    }
}
