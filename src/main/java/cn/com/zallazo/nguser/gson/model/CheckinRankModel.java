/*
 * Models the ranking reply as a code plus two lists of the same entry type, topTenUsers and
 * bottomUsers. Each entry holds a rank number, a check-in count, an isMyRank flag, a hint text, a
 * nick name and a profile.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * Check-in ranking: the top ten and the users around the current one.
 */
public class CheckinRankModel {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<TopTenUsersEntity> topTenUsers;
        /**
         * bottomUsers reuses TopTenUsersEntity, so one row binding can serve both lists despite
         * the class name.
         */
        private List<TopTenUsersEntity> bottomUsers;

        public List<TopTenUsersEntity> getTopTenUsers() {
            return topTenUsers;
        }

        public List<TopTenUsersEntity> getBottomUsers() {
            return bottomUsers;
        }

        public static class TopTenUsersEntity {
            private int rankNum;
            private int checkinCount;
            private int isMyRank;
            /**
             * myRankHint is text, kept next to the isMyRank int flag on the same entry.
             */
            private String myRankHint;
            private String nickName;
            private String profile;

            public int getRankNum() {
                return rankNum;
            }

            public int getCheckinCount() {
                return checkinCount;
            }

            public int getIsMyRank() {
                return isMyRank;
            }

            public String getMyRankHint() {
                return myRankHint;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProfile() {
                return profile;
            }
        }
    }
}
