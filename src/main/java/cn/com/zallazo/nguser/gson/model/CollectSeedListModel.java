/*
 * Models one page of collected seed products as a code plus Data entries. Each entry has an id,
 * name, picture, price, seed count and recommendation.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 我收藏的种草商品, one page.
 */
public class CollectSeedListModel {
    private int code;
    /**
     * Stays null unless the reply fills it, so check it before iterating.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One collected product.
     */
    public static class Data {
        private long seedProductId;
        private String name;
        private String picture;
        /**
         * price is a double here but a BigDecimal in CheckinPageModel, so the same product price
         * can format differently on different screens.
         */
        private double price;
        private int seedNum;
        private int recommendation;

        public long getSeedProductId() {
            return seedProductId;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public double getPrice() {
            return price;
        }

        public int getSeedNum() {
            return seedNum;
        }

        public int getRecommendation() {
            return recommendation;
        }
    }
}
