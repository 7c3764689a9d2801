/*
 * Click handler for one comment row. If the comment is the user's own, it asks the fragment to
 * delete it; otherwise it opens the fragment's reply dialog aimed at that comment.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.model.bean.VideoItem;

class CommentReplyClickListener implements View.OnClickListener {

    private final ArticlesOrVideosCommentListModel.Data.Comments comment;
    private final VideoItem item;
    private final VideoDetailsFragment.QuickAdapter adapter;


    CommentReplyClickListener(VideoDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListModel.Data.Comments comment, VideoItem item) {
        this.adapter = adapter;
        this.comment = comment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (comment.getIsMyComment() == 1) {//是我自己的
            // indexOf finds this item's row in the adapter's data; if the item is no longer in the
            // list, -1 is passed.
            adapter.fragment.deleteComment(String.valueOf(comment.getCommentId()), adapter.getData().indexOf(item));
        } else {
            // This branch runs only when getIsMyComment() is not 1, so the last argument is always
            // false here. No reply id is passed (null), the two type strings are "1", and the
            // position is fixed at 0.
            adapter.fragment.showReplyDialog(String.valueOf(comment.getCommentId()), comment.getNickName(), null,
                    "1", "1", 0, comment.getIsMyComment() == 1);
        }
    }
}
