/*
 * Response shape for submitting a comment: an integer code plus a payload typed as a single
 * comment from the comment list model, so it can be handled like a listed comment.
 */
package cn.com.zallazo.nguser.gson.model;

public class ArticlesOrVideosSubmitCommendModel {
    private int code;
    private ArticlesOrVideosCommentListModel.Data.Comments data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArticlesOrVideosCommentListModel.Data.Comments getData() {
        return data;
    }

    public void setData(ArticlesOrVideosCommentListModel.Data.Comments data) {
        this.data = data;
    }
}
