/*
 * Holds the exchange record reply: a code and a list of Data entries, one per exchange, each with
 * its order id, the goods' id, type, name and picture, and the points it cost.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 积分兑换记录（getExchangeRecord）
 */
public class PointsRecordModel {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * orderId is a long, the same type as the id returned on confirming an exchange, so the
         * two compare without conversion.
         */
        private long orderId;
        private long goodsId;
        private int goodsType;
        private String name;
        private String picture;
        private int costScore;

        public long getOrderId() {
            return orderId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public int getCostScore() {
            return costScore;
        }
    }
}
