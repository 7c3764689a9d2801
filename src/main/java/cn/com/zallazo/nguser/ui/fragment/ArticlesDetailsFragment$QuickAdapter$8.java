/*
 * Click handler for a comment row. The user's own comment is deleted, and another user's comment
 * opens a reply dialog addressed to its author.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticleItem;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;

class ArticlesDetailsFragment$QuickAdapter$8 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesOrVideosCommentListResponse.Comments comment;
    final ArticleItem item;

    ArticlesDetailsFragment$QuickAdapter$8(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListResponse.Comments comments, ArticleItem articleitem) {
        quickAdapter = adapter;
        comment = comments;
        item = articleitem;
    }

    @Override
    public void onClick(View view) {
        if (comment.getIsMyComment() == 1)
            quickAdapter.this$0.deleteComment(String.valueOf(comment.getCommentId()), quickAdapter.getData().indexOf(item));
        else
        {
            ArticlesDetailsFragment articlesdetailsfragment = quickAdapter.this$0;
            String commentIdText = String.valueOf(comment.getCommentId());
            String nickName = comment.getNickName();
            // No reply id is passed, since this answers the comment itself. The final flag is
            // false in this branch.
            articlesdetailsfragment.showReplyDialog(commentIdText, nickName, null, "1", "1", 0, comment.getIsMyComment() == 1);
        }
    }
}
