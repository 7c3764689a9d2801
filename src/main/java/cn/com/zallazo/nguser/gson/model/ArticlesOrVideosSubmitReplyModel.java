/*
 * Response shape for submitting a reply: an integer code plus one reply, typed as the reply nested
 * under a comment in the comment list model.
 */
package cn.com.zallazo.nguser.gson.model;

public class ArticlesOrVideosSubmitReplyModel {
    private int code;
    private ArticlesOrVideosCommentListModel.Data.Comments.Reply data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArticlesOrVideosCommentListModel.Data.Comments.Reply getData() {
        return data;
    }

    public void setData(ArticlesOrVideosCommentListModel.Data.Comments.Reply data) {
        this.data = data;
    }
}
