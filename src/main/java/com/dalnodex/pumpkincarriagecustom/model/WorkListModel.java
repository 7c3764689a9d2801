/*
 * Describes one work in a list: its id, type, cover, description, praise count, praise status and
 * recommendType, plus the dresser's id, name, profile, cost and isVDresser. Every field is a
 * String passed through its getter and setter unchanged. toString renders all twelve fields on one
 * line, and the class is Serializable with a fixed version id.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.io.Serializable;

public class WorkListModel implements Serializable {

    /**
     * Fixed at 1L; altering it breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
    /** 点赞数 */
    private String praiseNum;
    /** 当前作品美妆师 的名称*/
    private String dresserName;
    /** 当前作品美妆师 的头像*/
    private String dresserProfile;
    /** 当前作品的展示封面*/
    private String cover;
    /** 当前作品描述*/
    private String descriptions;
    /** 作品类型*/
    private String workType;
    /** 作品id*/
    private String workId;
    /** 美妆师id*/
    private String dresserId;
    /** 当前作品美妆师 的报价*/
    private String cost;
    /** 点赞情况*/
    private String praiseStatus;
    /** 美妆师类型*/
    private String isVDresser;
    /** 推荐类型 */
    private String recommendType;
    
    public String getCost() {
        return cost;
    }
    public String getCover() {
        return cover;
    }
    public String getDescriptions() {
        return descriptions;
    }
    public String getDresserId() {
        return dresserId;
    }
    public String getDresserName() {
        return dresserName;
    }

    public String getDresserProfile() {
        return dresserProfile;
    }
    public String getIsVDresser() {
        return isVDresser;
    }
    /**
     * praiseNum is text, so after a praise a caller has to parse it, add one and store it back,
     * e.g. "7" becomes "8", and set praiseStatus separately.
     */
    public String getPraiseNum() {
        return praiseNum;
    }
    public String getPraiseStatus() {
        return praiseStatus;
    }
    public String getRecommendType() {
        return recommendType;
    }
    public String getWorkId() {
        return workId;
    }
    public String getWorkType() {
        return workType;
    }
    public void setCost(String cost) {
        this.cost = cost;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
    public void setDresserId(String dresserId) {
        this.dresserId = dresserId;
    }
    public void setDresserName(String dresserName) {
        this.dresserName = dresserName;
    }
    public void setDresserProfile(String dresserProfile) {
        this.dresserProfile = dresserProfile;
    }
    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }
    public void setWorkId(String workId) {
        this.workId = workId;
    }
    public void setWorkType(String workType) {
        this.workType = workType;
    }
    /**
     * Lists the twelve fields in declaration order as name=value pairs inside "WorkListModel
     * [...]". An unset field prints as null, e.g. praiseNum=null, and nothing is escaped, so
     * values containing commas or brackets make the text ambiguous to parse back.
     */
    @Override
    public String toString() {
        return "WorkListModel [praiseNum=" + praiseNum + ", dresserName=" + dresserName + ", dresserProfile="
                + dresserProfile + ", cover=" + cover + ", descriptions=" + descriptions + ", workType=" + workType
                + ", workId=" + workId + ", dresserId=" + dresserId + ", cost=" + cost + ", praiseStatus="
                + praiseStatus + ", isVDresser=" + isVDresser + ", recommendType=" + recommendType + "]";
    }

}
