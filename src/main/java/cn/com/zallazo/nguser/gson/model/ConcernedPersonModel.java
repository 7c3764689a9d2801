/*
 * Holds a reply listing followed users: a numeric code and a list of DataBean entries, each giving
 * one user's id, follow flag, nickname, profile, role, fan count and post count.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * Followed users list reply.
 */
public class ConcernedPersonModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private int isFollowed;
        private String nickName;
        private String profile;
        private String userRole;
        private int fansNum;
        private int postNum;

        public int getUserId() {
            return userId;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        /**
         * isFollowed is the only field with a setter, so a caller can flip an entry's follow state
         * in place after the list is loaded while every other field stays as read.
         */
        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfile() {
            return profile;
        }

        public String getUserRole() {
            return userRole;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getPostNum() {
            return postNum;
        }
    }
}
