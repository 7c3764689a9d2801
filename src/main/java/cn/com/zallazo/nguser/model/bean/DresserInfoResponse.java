/*
 * Plain bean for one profile's detail data, filled and read through one getter and setter per
 * field, with no logic of its own. Location comes as id and name pairs, cityId with cityName and
 * areaId with areaName, and nothing here keeps a pair consistent. Codes such as sex, isVDresser
 * and followed are plain ints, so their meaning depends on whatever fills them; dresserId and
 * orderNum are strings, not numbers.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 美容师详情
 */

public class DresserInfoResponse {

    private String dresserId;
    private String dresserName;
    private String cover;
    private String profile;
    /**
     * Stored as given, with no range check.
     */
    private int starLevel;
    /**
     * Held as a string, so a caller that needs a number must parse it.
     */
    private String orderNum;
    private String specials;
    private int sex;
    private int serviceYear;
    private int cityId;
    private int areaId;
    private String cityName;
    private String areaName;
    private int isVDresser;
    private int followed;
    private String authentication;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }


    public int getServiceYear() {
        return serviceYear;
    }

    public void setServiceYear(int serviceYear) {
        this.serviceYear = serviceYear;
    }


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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    /**
     * Returns the stored int rather than a boolean, even though the name starts with "is".
     */
    public int getIsVDresser() {
        return isVDresser;
    }

    public void setIsVDresser(int isVDresser) {
        this.isVDresser = isVDresser;
    }
}
