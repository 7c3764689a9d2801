package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * One city of the city list; key is its index letter.
 */
public class CityListModel implements Serializable {

    private int id;
    private String name;
    private String key;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
