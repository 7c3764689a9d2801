/*
 * Models the address-list reply as an integer code plus, in data, a list of AddressList rows. Each
 * row pairs numeric ids for province and city with display names down to area and biz level, and
 * adds address and detail text. Every field is private and has only a getter, so no method here
 * changes a value once the object exists.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's service addresses: code 0 with the list in data.
 */
public class AddressListModel implements Serializable {

    private int code;
    /**
     * Stays null unless the reply fills it, so check it before iterating.
     */
    private List<AddressList> data;

    public int getCode() {
        return code;
    }

    public List<AddressList> getData() {
        return data;
    }

    /**
     * AddressList is Serializable as well, which the outer model needs for its list to go through
     * Java serialization.
     */
    public static class AddressList implements Serializable {

        private int id;
        private int cityId;
        private String cityName;
        private String areaName;
        private String bizName;
        private String address;
        private String detail;
        private String provinceName;
        private int provinceId;
        /**
         * cityCode is text while cityId is an int, and nothing here derives one from the other, so
         * keep them apart.
         */
        private String cityCode;

        public int getId() {
            return id;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getBizName() {
            return bizName;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail() {
            return detail;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
