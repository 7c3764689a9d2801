/*
 * Holds the users who liked a post or look, together with a total count. total is sent as its own
 * field, and nothing here ties it to users.size().
 */
package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * The users who liked a post or look, with their count.
 */
public class LoverResponse {
    private int total;
    private List<Users> users;

    public int getTotal() {
        return total;
    }

    public List<Users> getUsers() {
        return users;
    }

    /**
     * One liker, with user id, name and profile.
     */
    public static class Users {
        private int loverUserId;
        private String loverName;
        private String loverProfile;

        public int getLoverUserId() {
            return loverUserId;
        }

        public String getLoverName() {
            return loverName;
        }

        public String getLoverProfile() {
            return loverProfile;
        }
    }
}
