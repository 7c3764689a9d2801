package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * One reservation time of a day; status 0 = free.
 */
public class TimeStatus implements Serializable {

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
