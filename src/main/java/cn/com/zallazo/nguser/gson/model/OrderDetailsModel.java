/*
 * Holds an order's details as a nested structure: an int code beside one OrderDetailModel, which
 * carries a list of ResFlowsByDateEntity groups, each with its own list of ResFlowsEntity records.
 * Every type only holds fields. Setters store values and getters return them, with no checks,
 * defaults or derived values, so the calls can come in any order. All four classes implement
 * Serializable, so the whole tree can go through standard Java object serialization together.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from each class's shape.
 * Adding, removing or retyping a field in this class or a nested one changes that value, and older
 * serialized copies then stop reading back.
 */
public class OrderDetailsModel  implements Serializable{

    /**
     * A primitive, so it reads 0 if never set; nothing here tells a missing code apart from a real
     * 0.
     */
    private int code;

    /**
     * Null until setData is called, so callers of getData must handle that case.
     */
    private OrderDetailModel data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderDetailModel data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public OrderDetailModel getData() {
        return data;
    }

    /**
     * Serializable is needed here too: serializing the outer model writes this object as a field,
     * and a field value that is not serializable makes that fail with NotSerializableException.
     */
    public static class OrderDetailModel implements Serializable {
        /**
         * Kept as a long while dresserId and workId are int, so a value above 2147483647 fits only
         * here.
         */
        private long reservationId;
        private int resStatus;
        /**
         * Stored as text, unlike the long lastUpdateTime and systemTime; this class does no
         * parsing or format check.
         */
        private String reservationTime;
        private String reservationAddress;
        private int dresserId;
        private String dresserProfile;
        private String dresserName;
        private String imAccount;
        private String phoneNum;
        private int sex;
        private int starLevel;
        /**
         * This and the other is* fields are int rather than boolean, so any number passes through
         * unchanged and callers decide which values count as set.
         */
        private int isVDresser;
        private int workId;
        private String workName;
        private String cover;
        private String workType;
        /**
         * Amounts use BigDecimal, which keeps exact decimal values: for example, 0.1 added to 0.2
         * gives exactly 0.3, unlike with double.
         */
        private BigDecimal workCost;
        private BigDecimal originPrice;
        private int isUsePromotion;
        private String promotionTypeName;
        private BigDecimal promotionCutMoney;
        private int isUseCoupon;
        private BigDecimal couponCutMoney;
        /**
         * Stored as given. Nothing here derives it from workCost, originPrice, promotionCutMoney
         * or couponCutMoney, or checks that they agree. With a price of 100, a promotion cut of 10
         * and a coupon cut of 5, this holds whatever was set, not necessarily 85.
         */
        private BigDecimal actualCost;
        private int isPraised;
        /**
         * An int here, while PersonEvaluateModel keeps its sumEvaluation as a String.
         */
        private int sumEvaluation;
        private int isRefundable;
        private String reason;
        private long lastUpdateTime;
        private long systemTime;
        /**
         * The array reference is stored and returned as is, so changing an element of the array
         * from getWorkTags changes this model too. String[] is serializable, so it does not block
         * serialization.
         */
        private String[] workTags;
        /**
         * Serialization succeeds only when the List implementation actually set here is
         * serializable. A list that is not makes writing the outer model fail, even though the
         * declared type compiles.
         */
        private List<ResFlowsByDateEntity> resFlowsByDate;
        private int deleted;
        private String reasonDesc;

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getReasonDesc() {
            return reasonDesc;
        }

        public void setReasonDesc(String reasonDesc) {
            this.reasonDesc = reasonDesc;
        }

        public void setReservationId(long reservationId) {
            this.reservationId = reservationId;
        }

        public void setResStatus(int resStatus) {
            this.resStatus = resStatus;
        }

        public void setReservationTime(String reservationTime) {
            this.reservationTime = reservationTime;
        }

        public void setReservationAddress(String reservationAddress) {
            this.reservationAddress = reservationAddress;
        }

        public void setDresserId(int dresserId) {
            this.dresserId = dresserId;
        }

        public void setDresserProfile(String dresserProfile) {
            this.dresserProfile = dresserProfile;
        }

        public void setDresserName(String dresserName) {
            this.dresserName = dresserName;
        }

        public void setImAccount(String imAccount) {
            this.imAccount = imAccount;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public void setIsVDresser(int isVDresser) {
            this.isVDresser = isVDresser;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public void setWorkCost(BigDecimal workCost) {
            this.workCost = workCost;
        }

        public void setOriginPrice(BigDecimal originPrice) {
            this.originPrice = originPrice;
        }

        public void setIsUsePromotion(int isUsePromotion) {
            this.isUsePromotion = isUsePromotion;
        }

        public void setPromotionTypeName(String promotionTypeName) {
            this.promotionTypeName = promotionTypeName;
        }

        public void setPromotionCutMoney(BigDecimal promotionCutMoney) {
            this.promotionCutMoney = promotionCutMoney;
        }

        public void setIsUseCoupon(int isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public void setCouponCutMoney(BigDecimal couponCutMoney) {
            this.couponCutMoney = couponCutMoney;
        }

        public void setActualCost(BigDecimal actualCost) {
            this.actualCost = actualCost;
        }

        public void setIsPraised(int isPraised) {
            this.isPraised = isPraised;
        }

        public void setSumEvaluation(int sumEvaluation) {
            this.sumEvaluation = sumEvaluation;
        }

        public void setIsRefundable(int isRefundable) {
            this.isRefundable = isRefundable;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        public void setWorkTags(String[] workTags) {
            this.workTags = workTags;
        }

        public void setResFlowsByDate(List<ResFlowsByDateEntity> resFlowsByDate) {
            this.resFlowsByDate = resFlowsByDate;
        }

        public long getReservationId() {
            return reservationId;
        }

        public int getResStatus() {
            return resStatus;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public String getReservationAddress() {
            return reservationAddress;
        }

        public int getDresserId() {
            return dresserId;
        }

        public String getDresserProfile() {
            return dresserProfile;
        }

        public String getDresserName() {
            return dresserName;
        }

        public String getImAccount() {
            return imAccount;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public int getSex() {
            return sex;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public int getIsVDresser() {
            return isVDresser;
        }

        public int getWorkId() {
            return workId;
        }

        public String getWorkName() {
            return workName;
        }

        public String getCover() {
            return cover;
        }

        public String getWorkType() {
            return workType;
        }

        public BigDecimal getWorkCost() {
            return workCost;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public int getIsUsePromotion() {
            return isUsePromotion;
        }

        public String getPromotionTypeName() {
            return promotionTypeName;
        }

        public BigDecimal getPromotionCutMoney() {
            return promotionCutMoney;
        }

        public int getIsUseCoupon() {
            return isUseCoupon;
        }

        public BigDecimal getCouponCutMoney() {
            return couponCutMoney;
        }

        public BigDecimal getActualCost() {
            return actualCost;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public int getSumEvaluation() {
            return sumEvaluation;
        }

        public int getIsRefundable() {
            return isRefundable;
        }

        public String getReason() {
            return reason;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public String[] getWorkTags() {
            return workTags;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it edits this
         * model.
         */
        public List<ResFlowsByDateEntity> getResFlowsByDate() {
            return resFlowsByDate;
        }

        /**
         * Groups records under one recordDate string; nothing here sorts the groups or checks that
         * the records inside belong to that date.
         */
        public static class ResFlowsByDateEntity implements Serializable {
            private String recordDate;
            private List<ResFlowsEntity> reservationFlows;

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public void setReservationFlows(List<ResFlowsEntity> reservationFlows) {
                this.reservationFlows = reservationFlows;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public List<ResFlowsEntity> getReservationFlows() {
                return reservationFlows;
            }

            /**
             * One record with a main text, a secondary text and a long recordTime; both texts stay
             * null unless set, since nothing supplies a default.
             */
            public static class ResFlowsEntity implements Serializable {
                private String majorDesc;
                private String minorDesc;
                /**
                 * No conversion is applied: recordTime is returned exactly as set, and it reads 0
                 * if never set.
                 */
                private long recordTime;

                public void setMajorDesc(String majorDesc) {
                    this.majorDesc = majorDesc;
                }

                public void setMinorDesc(String minorDesc) {
                    this.minorDesc = minorDesc;
                }

                public void setRecordTime(long recordTime) {
                    this.recordTime = recordTime;
                }

                public String getMajorDesc() {
                    return majorDesc;
                }

                public String getMinorDesc() {
                    return minorDesc;
                }

                public long getRecordTime() {
                    return recordTime;
                }
            }
        }
    }
}
