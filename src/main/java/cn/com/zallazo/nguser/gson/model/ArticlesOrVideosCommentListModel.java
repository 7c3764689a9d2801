/*
 * Models a page of comments as a code, then a Data holding queryTime and the Comments list, where
 * each Comments holds its own Reply list. Most fields are read-only. The praise count, the praised
 * flag and the replies have setters, so a caller can change a comment in place instead of
 * refetching the page. isShowAll is the only member that is a public field rather than a private
 * one behind a getter.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * One page of the comments of an article or video post, each with its replies.
 */
public class ArticlesOrVideosCommentListModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private long queryTime;
        /**
         * Stays null when the reply has no comments field, so callers must handle both a missing
         * list and an empty one.
         */
        private List<Comments> comments;

        public long getQueryTime() {
            return queryTime;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public static class Comments {
            /**
             * commentId is a long while userId is an int, so keep the two id types apart when
             * comparing or storing them.
             */
            private long commentId;
            private int userId;
            private String nickName;
            private String profile;
            private String comment;
            private int floorNum;
            /**
             * commentTime and systemTime are both longs in the same object, so a relative age can
             * be taken from their difference without reading the device clock.
             */
            private long commentTime;
            private long systemTime;
            private long praiseCount;
            private int isPraised;
            private int isIllegal;
            private int isMyComment;
            private int addScore;
            private List<Reply> replies;

            public long getCommentId() {
                return commentId;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProfile() {
                return profile;
            }

            public String getComment() {
                return comment;
            }

            public int getFloorNum() {
                return floorNum;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public long getSystemTime() {
                return systemTime;
            }

            public long getPraiseCount() {
                return praiseCount;
            }

            /**
             * setPraiseCount and setIsPraised are separate calls; updating one without the other
             * leaves the counter and the flag out of step.
             */
            public void setPraiseCount(long praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getIsPraised() {
                return isPraised;
            }

            public void setIsPraised(int isPraised) {
                this.isPraised = isPraised;
            }

            public int getIsIllegal() {
                return isIllegal;
            }

            public int getIsMyComment() {
                return isMyComment;
            }

            public int getAddScore() {
                return addScore;
            }

            public List<Reply> getReplies() {
                return replies;
            }

            /**
             * setReplies replaces the list reference and does not touch the old list, so anyone
             * still holding the old list keeps the previous replies.
             */
            public void setReplies(List<Reply> replies) {
                this.replies = replies;
            }

            /**
             * isShowAll starts as false for each new Comments object and, being public, is written
             * directly without a setter.
             */
            public boolean isShowAll;

            /**
             * Reply records who wrote an answer (replyUserId, replyUserNickName) and whom it
             * answers (replyToUserId, replyToUserNickName), with its own time and flag fields.
             */
            public static class Reply {
                private long replyId;
                private int replyType;
                private int replyUserId;
                private String replyUserNickName;
                private int replyToUserId;
                private String replyToUserNickName;
                private String reply;
                private long replyTime;
                /**
                 * Each reply carries its own systemTime, so a reply's age pairs replyTime with
                 * this value and not with the parent comment's.
                 */
                private long systemTime;
                private int isIllegal;
                private int isMyReply;
                private int addScore;

                public long getReplyId() {
                    return replyId;
                }

                public int getReplyType() {
                    return replyType;
                }

                public int getReplyUserId() {
                    return replyUserId;
                }

                public String getReplyUserNickName() {
                    return replyUserNickName;
                }

                public int getReplyToUserId() {
                    return replyToUserId;
                }

                public String getReplyToUserNickName() {
                    return replyToUserNickName;
                }

                public String getReply() {
                    return reply;
                }

                public long getReplyTime() {
                    return replyTime;
                }

                public long getSystemTime() {
                    return systemTime;
                }

                public int getIsIllegal() {
                    return isIllegal;
                }

                public int getIsMyReply() {
                    return isMyReply;
                }

                public int getAddScore() {
                    return addScore;
                }
            }
        }
    }
}
