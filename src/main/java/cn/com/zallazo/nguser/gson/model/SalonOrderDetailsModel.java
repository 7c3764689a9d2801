/*
 * Holds one order-detail response as an int status code plus an OrderDetails payload. The
 * payload's history is a list of ResFlowByDate groups, and each group carries its own list of
 * ReservationFlowsEntity records. Every class is a mutable holder with a getter and setter for
 * each field and no other logic, so values come back exactly as stored. Primitive fields read 0
 * and object fields read null until set. Lists are kept by reference, so a change a caller makes
 * to a list it passed in or got back shows up here too.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;

public class SalonOrderDetailsModel
{
    /**
     * Stored as a raw int with no check. Callers decide which values mean success before they read
     * data, and data may be null if it was never set.
     */
    private int code;

    private OrderDetails data;

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(OrderDetails data)
    {
        this.data = data;
    }

    public int getCode()
    {
        return code;
    }

    public OrderDetails getData()
    {
        return data;
    }

    /**
     * Payload for one order. It is a static nested class, so it can be built and passed around
     * without an outer model instance.
     */
    public static class OrderDetails
    {
        private int dresserId;

        private String profile;

        private String name;

        private int sex;

        private int starLevel;

        private int peopleNum;

        /**
         * Time and place are plain strings, stored without parsing or any format check.
         */
        private String resTime;

        private String resPlace;

        private int praised;

        /**
         * resStatus, resType, deleted, praised and sex are raw ints with no named constants here,
         * so their meaning is decided by the code that reads them. Each reads 0 when unset, and a
         * caller cannot tell that apart from a 0 that was actually set.
         */
        private int resStatus;

        /**
         * Both identifiers are long, so values beyond the int range are kept intact.
         */
        private long unionResId;

        private long unionProductId;

        private String productCover;

        private String productTitle;

        /**
         * The status text is held separately from resStatus, and nothing here keeps the two in
         * step.
         */
        private String statusDesc;

        private int resType;

        private int deleted;

        /**
         * The money amounts use BigDecimal, which holds decimal values exactly. Each is null until
         * set, so any arithmetic on them needs a null check first.
         */
        private BigDecimal price;

        private BigDecimal cost;

        private BigDecimal couponMoney;

        /**
         * Order history grouped by date. It is null until set, and the field holds the list that
         * was passed in, not a copy.
         */
        private List<ResFlowByDate> resFlowsByDate;

        public int getDeleted()
        {
            return deleted;
        }

        public void setDeleted(int deleted)
        {
            this.deleted = deleted;
        }

        /**
         * Returns the stored list itself, so edits made through the returned list change this
         * object.
         */
        public List<ResFlowByDate> getResFlowsByDate()
        {
            return resFlowsByDate;
        }

        public void setResFlowsByDate(List<ResFlowByDate> resFlowsByDate)
        {
            this.resFlowsByDate = resFlowsByDate;
        }

        public BigDecimal getCouponMoney()
        {
            return couponMoney;
        }

        public void setCouponMoney(BigDecimal couponMoney)
        {
            this.couponMoney = couponMoney;
        }

        public BigDecimal getPrice()
        {
            return price;
        }

        public void setPrice(BigDecimal price)
        {
            this.price = price;
        }

        public BigDecimal getCost()
        {
            return cost;
        }

        public void setCost(BigDecimal cost)
        {
            this.cost = cost;
        }

        public void setDresserId(int dresserId)
        {
            this.dresserId = dresserId;
        }

        public void setProfile(String profile)
        {
            this.profile = profile;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setSex(int sex)
        {
            this.sex = sex;
        }

        public void setStarLevel(int starLevel)
        {
            this.starLevel = starLevel;
        }

        public void setPeopleNum(int peopleNum)
        {
            this.peopleNum = peopleNum;
        }

        public void setResTime(String resTime)
        {
            this.resTime = resTime;
        }

        public void setResPlace(String resPlace)
        {
            this.resPlace = resPlace;
        }

        public void setPraised(int praised)
        {
            this.praised = praised;
        }

        public void setResStatus(int resStatus)
        {
            this.resStatus = resStatus;
        }

        public void setUnionProductId(long unionProductId)
        {
            this.unionProductId = unionProductId;
        }

        public void setUnionResId(long unionResId)
        {
            this.unionResId = unionResId;
        }

        public void setProductCover(String productCover)
        {
            this.productCover = productCover;
        }

        public void setResType(int resType)
        {
            this.resType = resType;
        }

        public void setProductTitle(String productTitle)
        {
            this.productTitle = productTitle;
        }

        public void setStatusDesc(String statusDesc)
        {
            this.statusDesc = statusDesc;
        }

        public int getDresserId()
        {
            return dresserId;
        }

        public String getProfile()
        {
            return profile;
        }

        public String getName()
        {
            return name;
        }

        public int getSex()
        {
            return sex;
        }

        public int getStarLevel()
        {
            return starLevel;
        }

        public int getPeopleNum()
        {
            return peopleNum;
        }

        public String getResTime()
        {
            return resTime;
        }

        public String getResPlace()
        {
            return resPlace;
        }

        public int getPraised()
        {
            return praised;
        }

        public int getResStatus()
        {
            return resStatus;
        }

        public long getUnionProductId()
        {
            return unionProductId;
        }

        public long getUnionResId()
        {
            return unionResId;
        }

        public String getProductCover()
        {
            return productCover;
        }

        public int getResType()
        {
            return resType;
        }

        public String getProductTitle()
        {
            return productTitle;
        }

        public String getStatusDesc()
        {
            return statusDesc;
        }
    }

    /**
     * Groups the history entries that share one recordDate. It is declared at the outer level but
     * is reached through OrderDetails.resFlowsByDate.
     */
    public static class ResFlowByDate
    {
        /**
         * The date is kept as a string label, with no parsing or ordering applied here.
         */
        private String recordDate;

        private List<ReservationFlowsEntity> reservationFlows;

        public void setRecordDate(String recordDate)
        {
            this.recordDate = recordDate;
        }

        public void setReservationFlows(List<ReservationFlowsEntity> reservationFlows)
        {
            this.reservationFlows = reservationFlows;
        }

        public String getRecordDate()
        {
            return recordDate;
        }

        public List<ReservationFlowsEntity> getReservationFlows()
        {
            return reservationFlows;
        }

        /**
         * One history record: a main text, a secondary text, and the time it was recorded.
         */
        public static class ReservationFlowsEntity
        {
            private String majorDesc;

            private String minorDesc;

            /**
             * Held as a long, so values past the int range, such as epoch milliseconds, fit
             * without overflow. It reads 0 when unset.
             */
            private long recordTime;

            public void setMajorDesc(String majorDesc)
            {
                this.majorDesc = majorDesc;
            }

            public void setMinorDesc(String minorDesc)
            {
                this.minorDesc = minorDesc;
            }

            public void setRecordTime(long recordTime)
            {
                this.recordTime = recordTime;
            }

            public String getMajorDesc()
            {
                return majorDesc;
            }

            public String getMinorDesc()
            {
                return minorDesc;
            }

            public long getRecordTime()
            {
                return recordTime;
            }
        }
    }
}
