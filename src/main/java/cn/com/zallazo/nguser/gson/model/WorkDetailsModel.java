/*
 * Models the detail reply of a look: a code and a WorkDetail with the look's id, name, type, cost,
 * cover, photos, tags, text, time used, reservation count, praise and collect states, an optional
 * discount and cosmetics grouped by class, followed by the dresser's profile fields. Every level
 * is Serializable and nothing has a setter, so all values stay as received and missing ones keep
 * Java defaults.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * A look with its dresser, cosmetics and discount.
 */
public class WorkDetailsModel implements Serializable {

    private int code;
    /**
     * Null when absent; check it before reading WorkDetail.
     */
    private WorkDetail data;

    public int getCode() {
        return code;
    }

    public WorkDetail getData() {
        return data;
    }

    public static class WorkDetail implements Serializable {

        private int workId;
        private String workName;
        private String workType;
        /**
         * A float holds about seven significant digits: 16777217 stored as float reads back as
         * 16777216, and cents on large amounts can round away.
         */
        private float cost;
        private String cover;
        private List<String> contentPhoto;
        private List<String> tags;
        private String descriptions;
        private int timeUsed;
        private int reservationNum;
        /**
         * State flags as ints with no setters, so they keep their parsed values; a local change of
         * praise or collect state cannot be recorded in this object.
         */
        private int praiseStatus;
        private int collectStatus;
        /**
         * hasDiscount is kept apart from discount and nothing ties them, so test discount for null
         * before reading it, whatever the flag says.
         */
        private int hasDiscount;
        private Discount discount;
        /**
         * Null when missing; each entry pairs one class with a list of brands.
         */
        private List<Cosmetics> cosmetics;
        /**
         * The fields from here on describe the dresser, flattened into the look.
         */
        private int dresserId;
        private String dresserName;
        private String dresserProfile;
        private int isVDresser;
        private int sex;
        private int starLevel;
        private int orderNum;
        private int serviceYear;
        private String specials;
        private String bizArea;
        private int cityId;

        public int getWorkId() {
            return workId;
        }

        public String getWorkName() {
            return workName;
        }

        public String getWorkType() {
            return workType;
        }

        public float getCost() {
            return cost;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getContentPhoto() {
            return contentPhoto;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public int getTimeUsed() {
            return timeUsed;
        }

        public int getReservationNum() {
            return reservationNum;
        }

        public int getPraiseStatus() {
            return praiseStatus;
        }

        public int getCollectStatus() {
            return collectStatus;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public Discount getDiscount() {
            return discount;
        }

        public List<Cosmetics> getCosmetics() {
            return cosmetics;
        }

        public int getDresserId() {
            return dresserId;
        }

        public String getDresserName() {
            return dresserName;
        }

        public String getDresserProfile() {
            return dresserProfile;
        }

        public int getIsVDresser() {
            return isVDresser;
        }

        public int getSex() {
            return sex;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getServiceYear() {
            return serviceYear;
        }

        public String getSpecials() {
            return specials;
        }

        public String getBizArea() {
            return bizArea;
        }

        public int getCityId() {
            return cityId;
        }

        /**
         * A cosmetics class with its brands; cosmeticsBrand is null, not empty, when none are
         * listed.
         */
        public static class Cosmetics implements Serializable {

            private String cosmeticsClass;
            private List<String> cosmeticsBrand;

            public String getCosmeticsClass() {
                return cosmeticsClass;
            }

            public List<String> getCosmeticsBrand() {
                return cosmeticsBrand;
            }
        }

        public static class Discount implements Serializable {

            private String name;
            private String desc;
            private String icon;
            /**
             * A float like WorkDetail.cost, so the same rounding limits apply when the two are
             * compared or combined.
             */
            private float cost;
            private int allow;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public float getCost() {
                return cost;
            }

            public int getAllow() {
                return allow;
            }
        }
    }
}
