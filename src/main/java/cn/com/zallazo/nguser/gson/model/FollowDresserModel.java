package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * Answer to following or unfollowing a dresser.
 */
public class FollowDresserModel implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
