/*
 * List item wrapping one comment from the comment list model. The comment is a public field and is
 * also returned by getData.
 */
package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.data.NGItem;

public class NGComments implements NGItem {

    public ArticlesOrVideosCommentListModel.Data.Comments comments;

    public ArticlesOrVideosCommentListModel.Data.Comments getData() {
        return comments;
    }

    public NGComments(ArticlesOrVideosCommentListModel.Data.Comments comments) {
        this.comments = comments;
    }
}
