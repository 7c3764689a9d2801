/*
 * Response shape for a dresser's profile: an integer code plus a nested data object. The data
 * object holds names, a portrait, description text, several integer fields and a list of
 * experience entries, each entry being an id with a line of text. Every field is private, with a
 * plain getter and setter and no validation, so any field that is never set keeps its Java
 * default: 0 for the ints and null for the strings and the list.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class AboutDresserModel {

    /**
     * Status code carried beside the data; this model gives it no meaning of its own.
     */
    private int code;
    private DresserModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DresserModel getData() {
        return data;
    }

    public void setData(DresserModel data) {
        this.data = data;
    }

    /**
     * Holds the profile fields. It is a static nested class, so it can be built on its own without
     * an enclosing response.
     */
    public static class DresserModel {

        private String dresserId;
        private String dresserName;
        private String portrait;
        private int sex;
        private String dresserProfile;
        private int isVDresser;
        private int starLevel;
        private String dresserDesc;
        private String coartist;

        /**
         * Null until it is set. getExperience hands back the stored list itself, not a copy, so
         * adding to that list changes this model.
         */
        private List<ExperienceEntity> experience;

        public String getDresserId() {
            return dresserId;
        }

        public void setDresserId(String dresserId) {
            this.dresserId = dresserId;
        }

        public String getDresserName() {
            return dresserName;
        }

        public void setDresserName(String dresserName) {
            this.dresserName = dresserName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getDresserProfile() {
            return dresserProfile;
        }

        public void setDresserProfile(String dresserProfile) {
            this.dresserProfile = dresserProfile;
        }

        public int getIsVDresser() {
            return isVDresser;
        }

        public void setIsVDresser(int isVDresser) {
            this.isVDresser = isVDresser;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public String getDresserDesc() {
            return dresserDesc;
        }

        public void setDresserDesc(String dresserDesc) {
            this.dresserDesc = dresserDesc;
        }

        public String getCoartist() {
            return coartist;
        }

        public void setCoartist(String coartist) {
            this.coartist = coartist;
        }

        public List<ExperienceEntity> getExperience() {
            return experience;
        }

        public void setExperience(List<ExperienceEntity> experience) {
            this.experience = experience;
        }

        /**
         * One experience line: an integer id and its text. An unset id reads 0, which cannot be
         * told apart from a real id of 0.
         */
        public static class ExperienceEntity {
            private int id;
            private String item;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }
}
