/*
 * Holds a points-mall product's detail reply: a code and one Data with the goods' ids, name,
 * images, point prices, freight, stock, exchange window and status, the user's score and level,
 * the rules on who may exchange, and two lists of typed content blocks for the detail and the
 * instructions.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * Points-mall product detail; status tells whether it can be exchanged now.
 */
public class PointsProductDetailsModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private long unionGoodsId;
        private long goodsId;
        private int goodsType;
        private String name;
        private String shareImg;
        private int costScore;
        private int originCostScore;
        private int isDiscount;
        /**
         * userScore sits beside costScore, so whether the user can afford the goods follows from
         * comparing the two; for example 300 against 500 leaves the user 200 short.
         */
        private int userScore;
        private int freight;
        private int storeNum;
        private String thirdCode;
        private int exchangeTime;
        private int status;
        /**
         * startTime and endTime are longs, so they can hold epoch-millisecond values that would
         * overflow an int.
         */
        private long startTime;
        private long endTime;
        private List<GoodsDetail> goodsDetail;
        private List<Instructions> instructions;
        // who may exchange it (PointsProductDetailsActivity): fitType 0 lets level or role suffice
        private String headImg;
        private int userLevel;
        private int fitUserLevel;
        private String fitUserRole;
        /**
         * fitType stays a raw int and no method here interprets it; what any value other than 0
         * means is left to the caller.
         */
        private int fitType;
        private int isLeverHigh;
        private int isFitUserRole;
        private int isExchanged;

        public String getHeadImg() {
            return headImg;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public int getFitUserLevel() {
            return fitUserLevel;
        }

        public String getFitUserRole() {
            return fitUserRole;
        }

        public int getFitType() {
            return fitType;
        }

        public int getIsLeverHigh() {
            return isLeverHigh;
        }

        public int getIsFitUserRole() {
            return isFitUserRole;
        }

        public int getIsExchanged() {
            return isExchanged;
        }

        public long getUnionGoodsId() {
            return unionGoodsId;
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

        public String getShareImg() {
            return shareImg;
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

        public int getUserScore() {
            return userScore;
        }

        public int getFreight() {
            return freight;
        }

        public int getStoreNum() {
            return storeNum;
        }

        public String getThirdCode() {
            return thirdCode;
        }

        public int getExchangeTime() {
            return exchangeTime;
        }

        public int getStatus() {
            return status;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<GoodsDetail> getGoodsDetail() {
            return goodsDetail;
        }

        public List<Instructions> getInstructions() {
            return instructions;
        }

        /**
         * Each block pairs an int type with one content string, so a list of blocks can mix kinds
         * in order; the type codes are not defined in this class.
         */
        public static class GoodsDetail {
            private int type;
            private String content;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Instructions mirrors GoodsDetail field for field but is a distinct class, so a list of
         * one cannot be assigned to a list of the other.
         */
        public static class Instructions {
            private int type;
            private String content;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
