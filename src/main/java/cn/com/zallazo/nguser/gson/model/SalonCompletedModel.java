package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * Answer to completing a salon reservation.
 */
public class SalonCompletedModel implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
