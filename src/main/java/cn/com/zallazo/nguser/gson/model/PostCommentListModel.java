/*
 * Holds one page of messages about the user's posts: a code and a Data carrying the no-talk state,
 * a query time and the list of Messages. Each message names its post, its comment and its sender,
 * and carries its own content, the content it replies to and two timestamps.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * One page of messages about the user's posts (comments and replies), with the user's no-talk state.
 */
public class PostCommentListModel {

    private int code;
    private Data data;
    public static class Data {

        private int isNoTalk; // 1: the user may not comment
        /**
         * noTalkTime is kept as text, not a number, so the caller shows or parses it rather than
         * comparing it as a time.
         */
        private String noTalkTime;
        private long queryTime;
        private List<Messages> messages;
        public static class Messages {

            /**
             * Every id here, like creator, userId and postId below, is a long, so large server ids
             * fit without overflow.
             */
            private long id;
            private long messageId;
            private long commentId;
            private long creator;
            /**
             * The sender's nickname can be read from Sender or from the flat nickName field; these
             * are separate fields, nothing here keeps them equal, and sender stays null when it is
             * not filled.
             */
            private Sender sender;
            private long userId;
            private String nickName;
            private String profile;
            private long postId;
            private int postType;
            private String postTitle;
            /**
             * notifyType is kept as a raw int; the class defines no constants for it, so callers
             * decide how each value is shown.
             */
            private int notifyType;
            private String content;
            private String replyToContent;
            private long receiveTime;
            private long systemTime;
            public static class Sender {

                private String nickName;

                public String getNickName() {
                    return nickName;
                }
            }

            public long getId() {
                return id;
            }

            public long getMessageId() {
                return messageId;
            }

            public long getCommentId() {
                return commentId;
            }

            public long getCreator() {
                return creator;
            }

            public Sender getSender() {
                return sender;
            }

            public long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProfile() {
                return profile;
            }

            public long getPostId() {
                return postId;
            }

            public int getPostType() {
                return postType;
            }

            public String getPostTitle() {
                return postTitle;
            }

            public int getNotifyType() {
                return notifyType;
            }

            public String getContent() {
                return content;
            }

            public String getReplyToContent() {
                return replyToContent;
            }

            public long getReceiveTime() {
                return receiveTime;
            }

            public long getSystemTime() {
                return systemTime;
            }
        }

        public int getIsNoTalk() {
            return isNoTalk;
        }

        public String getNoTalkTime() {
            return noTalkTime;
        }

        public long getQueryTime() {
            return queryTime;
        }

        public List<Messages> getMessages() {
            return messages;
        }
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
