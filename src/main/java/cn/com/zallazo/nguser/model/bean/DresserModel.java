/*
 * Holds one dresser's profile data as plain fields with getter and setter pairs and no logic. It
 * implements Serializable with a fixed serialVersionUID, so instances can be written out and read
 * back by Java serialization.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

public class DresserModel implements Serializable {
    /**
     * Pinned to 1 so the JVM does not derive the version from the class shape. Adding a field then
     * stays compatible with older serialized data, while changing a field's type does not.
     */
    private static final long serialVersionUID = 1L;

    private String dresserId;
    private String profile;
    private String authentication;
    /**
     * orderNum is the only primitive field, so it reads 0 when never set, while the String fields
     * read null.
     */
    private int orderNum;
    private String specials;
    private String dresserName;
    private String starLevel;
    private String isVDresser;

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
