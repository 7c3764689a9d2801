/*
 * Carries the details of one subscription: authentication, cost, dresserId, imAccount,
 * lastUpdateTime, name, phoneNum, praised, profile, reservationAddress, reservationTime,
 * starLevel, sumEvaluation, systemTime, workType, workId, cover, sex and tags. The values pass
 * through their getters and setters unchanged, with no validation or conversion. The class is
 * Serializable with a fixed version id.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.io.Serializable;

public class SubscribeDetailsModel implements Serializable {
    
    /**
     * Kept at 1L; changing it makes streams written with the old value fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String authentication;
    private String cost;
    private String dresserId;
    private String imAccount;
    private String lastUpdateTime;
    private String name;
    /**
     * Held as a String, so leading zeros and a leading plus sign are kept exactly as received.
     */
    private String phoneNum;
    private String praised;
    private String profile;
    private String reservationAddress;
    private String reservationTime;
    private String starLevel;
    private String sumEvaluation;
    private String systemTime;
    private String workType;
    private String workId;
    private String cover;
    private String sex;
    private String[] tags;
    public String getAuthentication() {
        return authentication;
    }
    public String getCost() {
        return cost;
    }
    public String getDresserId() {
        return dresserId;
    }
    public String getImAccount() {
        return imAccount;
    }
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
    public String getName() {
        return name;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public String getPraised() {
        return praised;
    }
    public String getProfile() {
        return profile;
    }
    public String getReservationAddress() {
        return reservationAddress;
    }
    public String getReservationTime() {
        return reservationTime;
    }
    public String getStarLevel() {
        return starLevel;
    }
    /**
     * sumEvaluation and starLevel are separate fields; neither is derived from the other here.
     */
    public String getSumEvaluation() {
        return sumEvaluation;
    }
    public String getSystemTime() {
        return systemTime;
    }
    public String getWorkType() {
        return workType;
    }
    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
    public void setCost(String cost) {
        this.cost = cost;
    }
    public void setDresserId(String dresserId) {
        this.dresserId = dresserId;
    }
    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public void setPraised(String praised) {
        this.praised = praised;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }
    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }
    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }
    public void setSumEvaluation(String sumEvaluation) {
        this.sumEvaluation = sumEvaluation;
    }
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
    public void setWorkType(String workType) {
        this.workType = workType;
    }
    public String getWorkId() {
        return workId;
    }
    public String getCover() {
        return cover;
    }
    public String getSex() {
        return sex;
    }
    /**
     * tags is an array, unlike the list fields of the other models. This returns the array itself,
     * so writing to its elements changes this object's tags.
     */
    public String[] getTags() {
        return tags;
    }
}
