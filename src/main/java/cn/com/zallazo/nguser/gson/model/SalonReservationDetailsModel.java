/*
 * Holds a reservation-info response: an int status code plus a ReservationInfo payload. The
 * payload describes a product (id, type, title, price, cover), the person who provides it (id,
 * name, profile, sex, star level), when and where it is held, and a list of rule strings. Each
 * member is a stored value with a getter and setter and no logic. Int fields read 0 and object
 * fields read null until set.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;

public class SalonReservationDetailsModel
{
    private int code;

    private ReservationInfo data;

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(ReservationInfo data)
    {
        this.data = data;
    }

    public int getCode()
    {
        return code;
    }

    public ReservationInfo getData()
    {
        return data;
    }

    public static class ReservationInfo
    {
        /**
         * Held as an int here, while the order-detail model keeps unionProductId as a long. Any id
         * copied from there into this field must fit in the int range.
         */
        private int unionProductId;

        /**
         * productType, sex and starLevel are raw ints with no constants here, so their meaning is
         * decided by the code that reads them.
         */
        private int productType;

        private String title;

        /**
         * BigDecimal keeps the price exact. It is null until set, so check it before doing
         * arithmetic.
         */
        private BigDecimal price;

        private String cover;

        private int dresserId;

        private String dresserName;

        private String profile;

        private int sex;

        private int starLevel;

        /**
         * Time and place are free-form strings, with no parsing here.
         */
        private String holdTime;

        private String holdPlace;

        /**
         * Rule lines are kept as given, by reference and in order. The list is null until set.
         */
        private List<String> resRules;

        public void setUnionProductId(int unionProductId)
        {
            this.unionProductId = unionProductId;
        }

        public void setProductType(int productType)
        {
            this.productType = productType;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setPrice(BigDecimal price)
        {
            this.price = price;
        }

        public void setCover(String cover)
        {
            this.cover = cover;
        }

        public void setDresserId(int dresserId)
        {
            this.dresserId = dresserId;
        }

        public void setDresserName(String dresserName)
        {
            this.dresserName = dresserName;
        }

        public void setProfile(String profile)
        {
            this.profile = profile;
        }

        public void setSex(int sex)
        {
            this.sex = sex;
        }

        public void setStarLevel(int starLevel)
        {
            this.starLevel = starLevel;
        }

        public void setHoldTime(String holdTime)
        {
            this.holdTime = holdTime;
        }

        public void setHoldPlace(String holdPlace)
        {
            this.holdPlace = holdPlace;
        }

        public void setResRules(List<String> resRules)
        {
            this.resRules = resRules;
        }

        public int getUnionProductId()
        {
            return unionProductId;
        }

        public int getProductType()
        {
            return productType;
        }

        public String getTitle()
        {
            return title;
        }

        public BigDecimal getPrice()
        {
            return price;
        }

        public String getCover()
        {
            return cover;
        }

        public int getDresserId()
        {
            return dresserId;
        }

        public String getDresserName()
        {
            return dresserName;
        }

        public String getProfile()
        {
            return profile;
        }

        public int getSex()
        {
            return sex;
        }

        public int getStarLevel()
        {
            return starLevel;
        }

        public String getHoldTime()
        {
            return holdTime;
        }

        public String getHoldPlace()
        {
            return holdPlace;
        }

        public List<String> getResRules()
        {
            return resRules;
        }
    }
}
