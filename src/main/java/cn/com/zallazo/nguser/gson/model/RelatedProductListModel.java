/*
 * Holds past check-in seeded products: a code and a list of DataBean entries, each a product with
 * an id, name, picture, price, seed count, the user's seed flag, a buy flag and a detail link.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 往期签到商品（getCheckinPreviousSeedProducts）
 */
public class RelatedProductListModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int seedProductId;
        private String name;
        private String picture;
        /**
         * price is a BigDecimal, unlike the Double in the search reply, so exact decimals are kept
         * and a null price stays null rather than failing on read.
         */
        private BigDecimal price;
        private int seedNum;
        private int isSeed;
        private int isAllowBuy;
        private String tb_detail_url;

        public int getSeedProductId() {
            return seedProductId;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getSeedNum() {
            return seedNum;
        }

        /**
         * Only seedNum and isSeed can change after loading, so a seed action updates the entry in
         * place.
         */
        public void setSeedNum(int seedNum) {
            this.seedNum = seedNum;
        }

        public int getIsSeed() {
            return isSeed;
        }

        public void setIsSeed(int isSeed) {
            this.isSeed = isSeed;
        }

        public int getIsAllowBuy() {
            return isAllowBuy;
        }

        public String getTb_detail_url() {
            return tb_detail_url;
        }
    }
}
