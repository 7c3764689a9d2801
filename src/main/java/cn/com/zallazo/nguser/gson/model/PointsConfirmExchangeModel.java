/*
 * Holds the exchange confirmation reply: a code and a Data carrying the new order's id as a long.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 积分兑换结果（commitExchange）
 */
public class PointsConfirmExchangeModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private long orderId;

        public long getOrderId() {
            return orderId;
        }
    }
}
