package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * One area (district) of a city, a row of AreaListParsing.
 */
public class AreaListModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
