/*
 * Holds one review entry for display: a time, the comment text, a rating, the reviewer's name and
 * avatar, a reservation type and a list of photo entries. Each value is stored and returned
 * unchanged by a plain getter and setter pair, and the class is Serializable with a fixed version
 * id.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.io.Serializable;
import java.util.List;

public class CommentListModel implements Serializable {
    
    /**
     * Kept at 1L; changing it makes data serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**datetime：时间*/
    private String datetime;
    /**evaluation：评语*/
    private String evaluation;
    /**photos：评价图片*/
    private List<String> photos;
    /**profile：头像*/
    private String profile;
    /**reservationType：预约类型*/
    private String reservationType;
    /**startLevel：星级*/
    private String startLevel;
    /**userName：客户名*/
    private String userName;
    public String getDatetime() {
        return datetime;
    }
    public String getEvaluation() {
        return evaluation;
    }
    /**
     * Returns the list passed to setPhotos itself rather than a copy, so changes to it show
     * through here; it is null before it is set.
     */
    public List<String> getPhotos() {
        return photos;
    }
    public String getProfile() {
        return profile;
    }
    public String getReservationType() {
        return reservationType;
    }
    public String getStartLevel() {
        return startLevel;
    }
    public String getUserName() {
        return userName;
    }
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }
    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }
    public void setStartLevel(String startLevel) {
        this.startLevel = startLevel;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
