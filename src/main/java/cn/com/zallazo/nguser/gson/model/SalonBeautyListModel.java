/*
 * Models one page of salon items as a code plus a list of Beauty summaries. Each summary carries
 * the id, type, title, description, a single cover, the dresser's profile, time, place and price.
 * Both levels are Serializable and filled only reflectively, so data is null rather than empty
 * when it is missing.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of salon items.
 */
public class SalonBeautyListModel implements Serializable {

    private int code;
    private List<Beauty> data;

    public int getCode() {
        return code;
    }

    public List<Beauty> getData() {
        return data;
    }

    public static class Beauty implements Serializable {

        private long unionProductId;
        private int productType;
        private String title;
        private String descr;
        /**
         * A single string, unlike the list of covers in SalonBeautyDetailsModel.Detail.
         */
        private String cover;
        private String dresserProfile;
        private String holdTime;
        private String holdPlace;
        /**
         * Null when missing; compare with compareTo, not equals, since equals also compares scale.
         */
        private BigDecimal price;

        public long getUnionProductId() {
            return unionProductId;
        }

        public int getProductType() {
            return productType;
        }

        public String getTitle() {
            return title;
        }

        public String getDescr() {
            return descr;
        }

        public String getCover() {
            return cover;
        }

        public String getDresserProfile() {
            return dresserProfile;
        }

        public String getHoldTime() {
            return holdTime;
        }

        public String getHoldPlace() {
            return holdPlace;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }
}
