/*
 * Serializable holder for one dresser's profile, filled through plain getters and setters with no
 * validation. Apart from the order count, which is an int and reads as 0 until set, every field is
 * text, so any parsing is left to callers.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

public class DresserModel implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class after its fields change, instead
     * of relying on a computed default id.
     */
    private static final long serialVersionUID = 1L;

    private String specials;//专长
    /**
     * Stored as a String rather than a boolean; the values it carries are set by callers and are
     * not interpreted here.
     */
    private String isVDresser;//是否认证
    private String starLevel;//评星
    private String dresserName;//姓名
    private String authentication;//认证
    private int orderNum;//订单量
    private String dresserId;//ID
    private String profile;//简介

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }

    public String getIsVDresser() {
        return isVDresser;
    }

    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getDresserName() {
        return dresserName;
    }

    public void setDresserName(String dresserName) {
        this.dresserName = dresserName;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDresserId() {
        return dresserId;
    }

    public void setDresserId(String dresserId) {
        this.dresserId = dresserId;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
