/*
 * Models the detail reply for one salon item: a top-level code plus a Detail holding the item, its
 * schedule and place, reservation limits and rules, who booked and who liked it, illustrated
 * description sections and the dresser's profile. No constructor or setter assigns anything, so
 * every field is filled reflectively or keeps its Java default: 0 for numbers and null for
 * strings, lists and BigDecimal. Every nested type implements Serializable, so the whole graph can
 * go through Java serialization. The likers reuse SalonLoverModel.Lover, which is Serializable as
 * well.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A salon item (afternoon tea) with its dresser, rules and who booked it.
 */
public class SalonBeautyDetailsModel implements Serializable {

    private int code;
    /**
     * Null when the reply carries no data object, so check it before calling any Detail getter.
     */
    private Detail data;

    public int getCode() {
        return code;
    }

    public Detail getData() {
        return data;
    }

    /**
     * A flat holder for the item and its dresser; each getter returns the stored reference, so a
     * returned list is the same instance this object holds.
     */
    public static class Detail implements Serializable {

        private long unionProductId;
        private int productType;
        private String title;
        private String descr;
        /**
         * A list of cover images here, whereas SalonBeautyListModel.Beauty keeps a single cover
         * string; it is null, not empty, when absent.
         */
        private List<String> cover;
        /**
         * Compare prices with compareTo rather than equals: new BigDecimal("2.0").equals(new
         * BigDecimal("2.00")) is false because the scales differ, while compareTo returns 0.
         */
        private BigDecimal price;
        private String holdTime;
        private String holdPlace;
        private String registEndTime;
        private int isRegisterEnd;
        /**
         * Coordinates are kept as strings; converting them with Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException when the field is
         * null.
         */
        private String longitude;
        private String lattitude;
        /**
         * Lower and upper head-count limits, each read on its own; neither is checked against the
         * other here.
         */
        private int peopleLow;
        private int peopleHigh;
        /**
         * A separate number, not computed from resUsers, so it can differ from resUsers.size();
         * resUsers itself may be null.
         */
        private int resUserCount;
        private List<ResUser> resUsers;
        private List<String> resRules;
        private int isPraised;
        /**
         * Likewise not derived from lovers, so it need not match the list's size.
         */
        private int loverCount;
        /**
         * Reuses SalonLoverModel.Lover, so a liker here has the same single profile field as in
         * the liker list reply, and changing that type changes both.
         */
        private List<SalonLoverModel.Lover> lovers;
        /**
         * Ordered description sections; in each one the title, picture and paragraph can be null
         * independently.
         */
        private List<AtDescription> atDescription;
        /**
         * The fields from here on describe the dresser, flattened into the item rather than nested
         * in their own object.
         */
        private int dresserId;
        private String dresserName;
        private String dresserProfile;
        private String dresserDesc;
        private String portrait;
        private int isVDresser;
        private int sex;
        private int starLevel;
        private List<String> experience;
        private String coartist;

        public long getUnionProductId() {
            return unionProductId;
        }

        public int getProductType() {
            return productType;
        }

        public String getTitle() {
            return title;
        }

        public String getDescr() {
            return descr;
        }

        public List<String> getCover() {
            return cover;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getHoldTime() {
            return holdTime;
        }

        public String getHoldPlace() {
            return holdPlace;
        }

        public String getRegistEndTime() {
            return registEndTime;
        }

        public int getIsRegisterEnd() {
            return isRegisterEnd;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLattitude() {
            return lattitude;
        }

        public int getPeopleLow() {
            return peopleLow;
        }

        public int getPeopleHigh() {
            return peopleHigh;
        }

        public int getResUserCount() {
            return resUserCount;
        }

        public List<ResUser> getResUsers() {
            return resUsers;
        }

        public List<String> getResRules() {
            return resRules;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public int getLoverCount() {
            return loverCount;
        }

        public List<SalonLoverModel.Lover> getLovers() {
            return lovers;
        }

        public List<AtDescription> getAtDescription() {
            return atDescription;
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

        public String getDresserDesc() {
            return dresserDesc;
        }

        public String getPortrait() {
            return portrait;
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

        public List<String> getExperience() {
            return experience;
        }

        public String getCoartist() {
            return coartist;
        }

        /**
         * One section of the illustrated description, with each part null when absent.
         */
        public static class AtDescription implements Serializable {

            private String title;
            private String picture;
            private String paragraph;

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getParagraph() {
                return paragraph;
            }
        }

        /**
         * One person who booked, reduced to a single profile string.
         */
        public static class ResUser implements Serializable {

            private String resProfile;

            public String getResProfile() {
                return resProfile;
            }
        }
    }
}
