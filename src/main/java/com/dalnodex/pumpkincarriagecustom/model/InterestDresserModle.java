/*
 * Holds one dresser entry as plain String fields plus a list of work types, with matching getters
 * and setters and no other behaviour. It has the same field names and types as
 * AllDresserListModel, except that the display name is called name rather than dresserName. Unlike
 * that class, it does not implement Serializable.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.util.List;

public class InterestDresserModle {
    private String authentication;
    private String dresserId;
    private String isVDresser;
    private String name;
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
    public String getIsVDresser() {
        return isVDresser;
    }
    public String getName() {
        return name;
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
     * setWorkType stores the given list reference and this getter returns that same reference, so
     * edits made through either side are seen by both.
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
    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }
    public void setName(String name) {
        this.name = name;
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
