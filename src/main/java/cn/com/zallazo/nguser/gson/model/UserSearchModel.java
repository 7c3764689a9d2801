package cn.com.zallazo.nguser.gson.model;

/**
 * A user found by search or recommended, as listed by UserListAdapter.
 */
public class UserSearchModel {

    public static class DataEntity {

        private int userId;
        private String userRole;
        private int isFollowed; // 1: the current user follows this user
        private String nickName;
        private String profile;

        public int getUserId() {
            return userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfile() {
            return profile;
        }
    }
}
