/*
 * Carries one dresser entry for a listing: authentication, dresserId, dresserName, isVDresser,
 * orderNum, profile and starLevel as Strings, plus a list of work types. Each field is written and
 * read through its own setter and getter, with no checks or conversion, so every field is null
 * until set. The class is Serializable, so instances can go wherever Java serialization is used.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.io.Serializable;
import java.util.List;

public class AllDresserListModel implements Serializable {
    
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String authentication;
    private String dresserId;
    private String dresserName;
    private String isVDresser;
    private String orderNum;
    private String profile;
    private String starLevel;
    private List<String> workType;
    public String getAuthentication() {
        return authentication;
    }
    public String getDresserId() {
        return dresserId;
    }
    public String getDresserName() {
        return dresserName;
    }
    public String getIsVDresser() {
        return isVDresser;
    }
    public String getOrderNum() {
        return orderNum;
    }
    public String getProfile() {
        return profile;
    }
    public String getStarLevel() {
        return starLevel;
    }
    /**
     * Returns the very list reference given to setWorkType, not a copy, so this object and the
     * caller share one list; it is null if the setter was never called.
     */
    public List<String> getWorkType() {
        return workType;
    }
    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
    public void setDresserId(String dresserId) {
        this.dresserId = dresserId;
    }
    public void setDresserName(String dresserName) {
        this.dresserName = dresserName;
    }
    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }
    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }
    public void setWorkType(List<String> workType) {
        this.workType = workType;
    }
}
