/*
 * Models the check-in page reply as a code plus a DataEntity. DataEntity holds the header fields
 * (hint, picture, streak, push flag, today's status, cards, score and share text) and a details
 * list for the body. In each detail, type decides whether content or the product fields are used.
 * seedNum and isSeed are the only writable fields, so a caller can update a product's seed state
 * in place.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 签到页：头部信息与签到商品列表（getCheckinPage）
 */
public class CheckinPageModel {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private long checkinId;
        private String checkinHint;
        private String checkinPicture;
        private int dayCount; // 连续签到天数
        private int isAllowPush; // 1 签到提醒已开启
        private int isCheckedIn; // 1 今天已签到
        private int recheckCardNum; // 补签卡数量
        private int score; // 当前积分
        private String shareContent;
        private String sharePicture;
        /**
         * Stays null when the reply has no details field, so check it before building the body.
         */
        private List<DetailsEntity> details;

        public long getCheckinId() {
            return checkinId;
        }

        public String getCheckinHint() {
            return checkinHint;
        }

        public String getCheckinPicture() {
            return checkinPicture;
        }

        public int getDayCount() {
            return dayCount;
        }

        public int getIsAllowPush() {
            return isAllowPush;
        }

        public int getIsCheckedIn() {
            return isCheckedIn;
        }

        public int getRecheckCardNum() {
            return recheckCardNum;
        }

        public int getScore() {
            return score;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getSharePicture() {
            return sharePicture;
        }

        public List<DetailsEntity> getDetails() {
            return details;
        }

        public static class DetailsEntity {
            private int type; // 1 标题，3 图片，5 种草商品
            private String content; // 标题文字或图片地址
            /**
             * seedProductId is an int here, while CollectSeedListModel.Data uses a long for its
             * seedProductId, so convert with care when matching the two.
             */
            private int seedProductId;
            private String name;
            private String picture;
            /**
             * price is a BigDecimal here but a double in CollectSeedListModel, so the same price
             * can format differently between the two.
             */
            private BigDecimal price;
            private int seedNum;
            private int isSeed;
            private int isAllowBuy;
            /**
             * Counted in half stars, a value of 7 draws three full stars and one half star, and 10
             * fills all five stars.
             */
            private int recommendation; // 推荐指数，半星个数 0..10

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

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
             * setSeedNum and setIsSeed are separate calls; changing one without the other leaves
             * the count and the flag out of step.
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

            public int getRecommendation() {
                return recommendation;
            }
        }
    }
}
