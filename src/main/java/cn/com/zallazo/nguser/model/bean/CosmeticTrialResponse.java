/*
 * Splits cosmetic trials into one list still running and one list already ended, each with its own
 * item type. Running items carry limits, applyNum and leftTime. Past items drop limits and
 * leftTime and carry share content and a share image instead. Both item types share cosmeticId,
 * title, headImg and applyNum.
 */
package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * Cosmetic trials running now and those past.
 */
public class CosmeticTrialResponse {
    private List<CurrListEntity> currList;
    private List<PastListEntity> pastList;

    public List<CurrListEntity> getCurrList() {
        return currList;
    }

    public List<PastListEntity> getPastList() {
        return pastList;
    }

    public static class CurrListEntity {
        private int cosmeticId;
        private String title;
        private String headImg;
        private int limits;
        private int applyNum;
        /**
         * leftTime arrives as a ready-made string rather than a timestamp, so it is shown as
         * received and not computed here.
         */
        private String leftTime;

        public int getCosmeticId() {
            return cosmeticId;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getLimits() {
            return limits;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public String getLeftTime() {
            return leftTime;
        }
    }

    public static class PastListEntity {
        private int cosmeticId;
        private String title;
        private String headImg;
        private int applyNum;
        private String shareContent;
        private String shareImg;

        public int getCosmeticId() {
            return cosmeticId;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
