/*
 * Maps a comment-list response in three levels: an outer object with an int code and a data
 * payload, a static nested OrderCommentListModel holding the comment list and an int hasMore, and
 * inside it OrderCommentModel for each single comment. Every level is a plain holder of setters
 * and getters; nothing computes, validates or cross-checks values between levels.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class SimpleOrderCommentModel {


    /**
     * Written with the qualified nested name; since OrderCommentListModel is a member of this
     * class, the plain name would resolve to the same type.
     */
    private SimpleOrderCommentModel.OrderCommentListModel data;
    private int code;

    public void setData(SimpleOrderCommentModel.OrderCommentListModel data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SimpleOrderCommentModel.OrderCommentListModel getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * 用来存放评论列表
     */


    public static class OrderCommentListModel {
        /**
         * Null until set; the list is stored and returned by reference.
         */
        private List<OrderCommentModel> evaluateList;

        /**
         * An int, not a boolean, and this class gives its values no meaning, so callers decide how
         * a value such as 0 or 1 is read.
         */
        private int hasMore;

        public void setEvaluateList(List<OrderCommentModel> evaluateList) {
            this.evaluateList = evaluateList;
        }

        public void setHasMore(int hasMore) {
            this.hasMore = hasMore;
        }

        public List<OrderCommentModel> getEvaluateList() {
            return evaluateList;
        }

        public int getHasMore() {
            return hasMore;
        }

        /**
         * 这里存放评论的信息
         */
        public static class OrderCommentModel {
            /**
             * A long, so values beyond the int range fit; no unit or conversion is applied here.
             */
            private long datetime;
            private String evaluation;
            private int evaluationId;
            /**
             * One list of strings per comment; it may be null or empty and is handed out as the
             * same reference.
             */
            private List<String> photos;
            private String profile;
            /**
             * Stored as given, with no range check on the level.
             */
            private int startLevel;
            private String userName;
            /**
             * Typed as Object, so whatever value is assigned is kept without conversion; callers
             * must check its runtime type before casting.
             */
            private Object workType;

            public void setDatetime(long datetime) {
                this.datetime = datetime;
            }

            public void setEvaluation(String evaluation) {
                this.evaluation = evaluation;
            }

            public void setEvaluationId(int evaluationId) {
                this.evaluationId = evaluationId;
            }

            public void setPhotos(List<String> photos) {
                this.photos = photos;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setStartLevel(int startLevel) {
                this.startLevel = startLevel;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setWorkType(Object workType) {
                this.workType = workType;
            }

            public long getDatetime() {
                return datetime;
            }

            public String getEvaluation() {
                return evaluation;
            }

            public int getEvaluationId() {
                return evaluationId;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public String getProfile() {
                return profile;
            }

            public int getStartLevel() {
                return startLevel;
            }

            public String getUserName() {
                return userName;
            }

            public Object getWorkType() {
                return workType;
            }
        }
    }
}
