/*
 * Models one seeded product's details: a Data object with name, brand information, origin country,
 * descriptions, images, a product link, price, recommendation level, seed count and the user's
 * seeded and buy flags. seedNum and isSeed are the only fields with setters, so they are the only
 * values that can change after parsing; everything else stays as received.
 */
package cn.com.zallazo.nguser.gson.model;

/** Details of one seeded product (request 5708). */
public class SeedProductDetailsModel {
    private int code;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long seedProductId;
        private String name;
        private String brand;
        private String brandDesc;
        private String brandImg;
        private String country;
        private String productDesc;
        private String picture;
        private String detailImg;
        private String tb_detail_url;
        /**
         * A double, unlike the BigDecimal prices in other models; in doubles 0.1 + 0.2 yields
         * 0.30000000000000004, so format the price before display.
         */
        private double price;
        /** Recommendation level, 0 to 5 stars. */
        private int recommendation;
        /**
         * A long count, while VideosPostDetailsModel.VideoDetails.Seed keeps seedNum as int, so
         * copying this value there needs a cast that wraps above 2147483647.
         */
        private long seedNum;
        /** 1 when the user has seeded the product. */
        private int isSeed;
        /** 1 when the product is sold in the mall. */
        private int isAllowBuy;

        public String getName() {
            return name;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrandDesc() {
            return brandDesc;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public String getCountry() {
            return country;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getPicture() {
            return picture;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public String getTb_detail_url() {
            return tb_detail_url;
        }

        public double getPrice() {
            return price;
        }

        public int getRecommendation() {
            return recommendation;
        }

        public long getSeedNum() {
            return seedNum;
        }

        /**
         * Lets a caller update the count in place, for example from 10 to 11, without fetching the
         * details again.
         */
        public void setSeedNum(long seedNum) {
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
    }
}
