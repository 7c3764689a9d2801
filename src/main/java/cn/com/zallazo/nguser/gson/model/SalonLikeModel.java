package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * Answer to liking a salon item: the points it added.
 */
public class SalonLikeModel implements Serializable {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private int addScore;

        public int getAddScore() {
            return addScore;
        }
    }
}
