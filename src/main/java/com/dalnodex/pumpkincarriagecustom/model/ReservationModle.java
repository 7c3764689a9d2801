/*
 * Holds one reservation as nineteen String fields: price and coupon data, the work's id, title,
 * cover and type, the sender's name and a profile, praise count and status, reservation, deadline
 * and last-update times, a status and isVDresser. Getters and setters pass each value through
 * unchanged, so no field is checked against another and all start as null. Unlike
 * SubscribeDetailsModel, the class is not Serializable.
 */
package com.dalnodex.pumpkincarriagecustom.model;

public class ReservationModle {
    /**预约的报价*/
    private String cost;
    /**预约的使用优惠券id*/
    private String couponId;
    /**预约的使用优惠券面值*/
    private String couponNum;
    /**     预约的作品封面*/
    private String cover;
    /**预约的截止时间  */
    private String deadline;
    /**预约的发出人者的昵称*/
    private String fromUserName;
    /**isVDresser : 美妆师类型*/
    private String isVDresser;
    /** 预约的上次更新时间*/
    private String lastUpdateTime;
    /** 预约的优惠券金额*/
    private String money;
    /**预约的服务类型*/
    private String name;
    /**预约的点赞数*/
    private String praiseNum;
    /**预约的点赞状态 */
    private String praiseStatus;
    /**预约的用户或者美妆师的头像*/
    private String profile;
    /**预约的预约id*/
    private String reservationId;
    /**预约的时间*/
    private String reservationTime;
    /**预约的状态 */
    private String status;
    /**预约的作品标题 */
    private String title;
    /**预约的作品id */
    private String workId;
    /**预约的分类 */
    private String workType;
    /**
     * cost, couponNum and money are separate Strings, and nothing here subtracts a coupon from the
     * cost; any net amount has to be worked out by the caller after parsing them.
     */
    public String getCost() {
        return cost;
    }
    public String getCouponId() {
        return couponId;
    }
    public String getCouponNum() {
        return couponNum;
    }
    public String getCover() {
        return cover;
    }
    /**
     * deadline, reservationTime and lastUpdateTime are plain text. Comparing them needs parsing
     * first, since String order matches time order only for fixed-width formats; for example,
     * "9:00" sorts after "10:00".
     */
    public String getDeadline() {
        return deadline;
    }
    public String getFromUserName() {
        return fromUserName;
    }
    public String getIsVDresser() {
        return isVDresser;
    }
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
    public String getMoney() {
        return money;
    }
    public String getName() {
        return name;
    }
    /**
     * praiseNum is text, so counting a new praise means parsing it, adding one and writing it back
     * with setPraiseNum, e.g. "12" becomes "13"; praiseStatus is not touched by that.
     */
    public String getPraiseNum() {
        return praiseNum;
    }
    public String getPraiseStatus() {
        return praiseStatus;
    }
    public String getProfile() {
        return profile;
    }
    public String getReservationId() {
        return reservationId;
    }
    public String getReservationTime() {
        return reservationTime;
    }
    public String getStatus() {
        return status;
    }
    public String getTitle() {
        return title;
    }
    public String getWorkId() {
        return workId;
    }
    /**
     * Here workType is a single String, while the dresser list models carry workType as a
     * List<String>.
     */
    public String getWorkType() {
        return workType;
    }
    public void setCost(String cost) {
        this.cost = cost;
    }
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }
    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }
    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setWorkId(String workId) {
        this.workId = workId;
    }
    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
