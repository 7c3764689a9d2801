package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * State of a group (package) reservation; groupStatus 1 = the group is formed.
 */
public class PackageStateModel implements Serializable {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private int groupStatus;

        public int getGroupStatus() {
            return groupStatus;
        }
    }
}
