/*
 * Holds a dresser's service areas: a code and a Data with a list of Area entries, each pairing an
 * area name with its business district names. Each class implements Serializable, so the tree can
 * be serialized as long as the list objects inside it can be.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * The areas a dresser serves, each with its business districts.
 */
public class DresserBizAreasModel implements Serializable {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private List<Area> areas;

        public List<Area> getAreas() {
            return areas;
        }

        public static class Area implements Serializable {

            private String areaName;
            private List<String> bizAreas;

            public String getAreaName() {
                return areaName;
            }

            public List<String> getBizAreas() {
                return bizAreas;
            }
        }
    }
}
