/*
 * Holds a code and the list of users who liked a salon item, each reduced to a profile string.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Who liked a salon item.
 */
public class SalonLoverModel implements Serializable {

    private int code;
    private List<Lover> data;

    public int getCode() {
        return code;
    }

    public List<Lover> getData() {
        return data;
    }

    /**
     * Also the element type of SalonBeautyDetailsModel.Detail.lovers, so a change here affects
     * both replies.
     */
    public static class Lover implements Serializable {

        private String loverProfile;

        public String getLoverProfile() {
            return loverProfile;
        }
    }
}
