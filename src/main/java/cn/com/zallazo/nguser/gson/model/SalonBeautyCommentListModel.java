/*
 * Carries a response as an integer code plus one CommentList, which holds a list of comment
 * entries and an int hasMore; every member is a plain getter and setter pair with no checks.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class SalonBeautyCommentListModel {

    private int code;
    private CommentList data;

    public int getCode() {
        return code;
    }

    public CommentList getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CommentList data) {
        this.data = data;
    }

    public static class CommentList {

        /**
         * Entries reuse SalonBeautyCommentModel.BeautyComment, so editing that class reshapes this
         * list too; the setter keeps the caller's list reference, null included.
         */
        private List<SalonBeautyCommentModel.BeautyComment> evaluateList;

        private int hasMore;

        public List<SalonBeautyCommentModel.BeautyComment> getEvaluateList() {
            return evaluateList;
        }

        public int getHasMore() {
            return hasMore;
        }


        public void setEvaluateList(List<SalonBeautyCommentModel.BeautyComment> evaluateList) {
            this.evaluateList = evaluateList;
        }

        public void setHasMore(int hasMore) {
            this.hasMore = hasMore;
        }
    }

}
