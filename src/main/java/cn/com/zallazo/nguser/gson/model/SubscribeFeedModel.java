package cn.com.zallazo.nguser.gson.model;

/**
 * 订阅 or 取消订阅 reply: code 0 = done, data.info the text to show.
 */
public class SubscribeFeedModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The reply's message.
     */
    public static class Data {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
