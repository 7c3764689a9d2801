/*
 * Holds the points mall reply: a code and a Data with the user's current score and the list of
 * goods, each with an id, a type, a name, a picture, its point prices and a level limit.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 积分商城商品列表与当前积分（getGoodsList）
 */
public class PointsMallListModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int userScore;
        private List<Points> goodsList;

        public int getUserScore() {
            return userScore;
        }

        public List<Points> getGoodsList() {
            return goodsList;
        }

        public static class Points {
            private long goodsId;
            private int goodsType;
            private String name;
            private String picture;
            private int costScore;
            /**
             * originCostScore is kept beside costScore, so both point prices are available;
             * isDiscount is an int flag, not a boolean.
             */
            private int originCostScore;
            private int isDiscount;
            /**
             * Since 0 means no level limit, any check that compares this value with the user's
             * level has to treat 0 first.
             */
            private int fitUserLevel; // 0 不限等级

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

            public int getOriginCostScore() {
                return originCostScore;
            }

            public int getIsDiscount() {
                return isDiscount;
            }

            public int getFitUserLevel() {
                return fitUserLevel;
            }
        }
    }
}
