/*
 * Holds the reply to collecting a look: a code and a Data with the score it added.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * Answer to collecting a look: the points it added.
 */
public class FavoriteModel implements Serializable {

    /**
     * Unlike most replies here, code is a String, so it is compared as text rather than as a
     * number.
     */
    private String code;
    private Data data;

    public String getCode() {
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
