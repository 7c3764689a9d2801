/*
 * Wraps an int code around one page of comments: an int hasMore and a list of
 * SalonCommentModel.BeautyComment entries.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class SalonCommentListModel {

    private int code;

    private CommentList data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CommentList data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public CommentList getData() {
        return data;
    }

    public static class CommentList {
        private int hasMore;

        /**
         * Reuses the nested comment type from SalonCommentModel, so changing its fields changes
         * both the single-comment and the list shapes.
         */
        private List<SalonCommentModel.BeautyComment> evaluateList;

        public int getHasMore() {
            return hasMore;
        }

        public void setHasMore(int hasMore) {
            this.hasMore = hasMore;
        }

        public List<SalonCommentModel.BeautyComment> getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(List<SalonCommentModel.BeautyComment> evaluateList) {
            this.evaluateList = evaluateList;
        }

    }
}
