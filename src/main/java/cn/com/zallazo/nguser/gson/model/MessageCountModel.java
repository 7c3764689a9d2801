/*
 * Holds a code and a DataEntity carrying two unread counters; both ints start at 0, so a missing
 * counter reads as zero unread.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * Unread message counts: replies to the user's posts and system messages.
 */
public class MessageCountModel {

    private int code;
    private DataEntity data;
    public static class DataEntity {

        private int postMsgCount;
        private int systemMsgCount;

        public int getPostMsgCount() {
            return postMsgCount;
        }

        public int getSystemMsgCount() {
            return systemMsgCount;
        }
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }
}
