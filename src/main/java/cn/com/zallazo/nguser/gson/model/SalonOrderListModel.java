/*
 * Models one page of the user's salon reservations as a code and a list of Order rows. Each row
 * has a reservation id, type and status codes, the product title and cover, the dresser cover, a
 * time string and a cost. Rows are Serializable and filled only reflectively, so a missing list is
 * null.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of the user's salon reservations.
 */
public class SalonOrderListModel implements Serializable {

    private int code;
    private List<Order> data;

    public int getCode() {
        return code;
    }

    public List<Order> getData() {
        return data;
    }

    public static class Order implements Serializable {

        /**
         * A long id; storing it in an int would lose values above 2147483647.
         */
        private long unionResId;
        private int resType;
        private int resStatus;
        private String productTitle;
        private String productCover;
        private String dresserCover;
        private String resTime;
        /**
         * Null when absent; use compareTo for equality, because BigDecimal.equals also checks
         * scale.
         */
        private BigDecimal cost;

        public long getUnionResId() {
            return unionResId;
        }

        public int getResType() {
            return resType;
        }

        public int getResStatus() {
            return resStatus;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public String getProductCover() {
            return productCover;
        }

        public String getDresserCover() {
            return dresserCover;
        }

        public String getResTime() {
            return resTime;
        }

        public BigDecimal getCost() {
            return cost;
        }
    }
}
