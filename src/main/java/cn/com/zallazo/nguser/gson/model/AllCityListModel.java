/*
 * Models the all-cities reply as a code and a two-level list. Each DataBean is one province with
 * its id, name and a list of CitiesBean, and each CitiesBean is one city with its id, name and
 * code. Walking the provinces and then each one's cities reaches every city in the reply.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every city the service covers, grouped by province.
 */
public class AllCityListModel implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int provinceId;
        private String provinceName;
        /**
         * Stays null if a province entry has no cities field, so check it before looping.
         */
        private List<CitiesBean> cities;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean implements Serializable {

            private int cityId;
            private String cityName;
            private String cityCode;

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCityCode() {
                return cityCode;
            }
        }
    }
}
