/*
 * Declares the DataBean entry for a product search: a seeded product's id, name, picture, price,
 * seed count and the user's seed flag.
 */
package cn.com.zallazo.nguser.gson.model;

/** Seeded products matching a search keyword. */
public class ProductSearchModel {

    public static class DataBean {
        private long seedProductId;
        private String name;
        private String picture;
        /**
         * price is a boxed Double, so it is null when absent, and unboxing that null into a double
         * throws.
         */
        private Double price;
        private int seedNum;
        /** 1 when the user has seeded the product. */
        private int isSeed;

        public long getSeedProductId() {
            return seedProductId;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public Double getPrice() {
            return price;
        }

        public int getSeedNum() {
            return seedNum;
        }

        /**
         * seedNum and isSeed have setters, so a caller can update the entry in place after a seed
         * action.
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
    }
}
