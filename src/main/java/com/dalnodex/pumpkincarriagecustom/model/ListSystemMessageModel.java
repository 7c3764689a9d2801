/*
 * Represents one system message: the sender, receiver and message ids, the sender's avatar, the
 * content, type and send time, an order status, a forwardKey and isVDresser, all as Strings.
 * Getters and setters only copy values in and out with no validation, so every field is null until
 * set. Unlike several of the other models, it is not Serializable.
 */
package com.dalnodex.pumpkincarriagecustom.model;

public class ListSystemMessageModel  {
    
    /**fromUserId : 发送人的id*/
    private String fromUserId;
    //fromUserProfile	发送消息的用户头像	String
    private String fromUserProfile;
    /**forwardKey : 点击跳转的key*/
    private String forwardKey;
    /**messageContent : 消息内容*/
    private String messageContent;
    /**messageId : 消息id*/
    private String messageId;
    /**messageType ： 消息类型*/
    private String messageType;
    /**orderStatus 订单状态*/
    private String orderStatus;
    /**sendTime ： 消息创建时间*/
    private String sendTime;
    /**toUserId : 消息接收人的id*/
    private String toUserId;
    
    /**isVDresser : 美妆师类型*/
    private String isVDresser;

    public String getForwardKey() {
        return forwardKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserProfile() {
        return fromUserProfile;
    }

    public String getIsVDresser() {
        return isVDresser;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * The order status travels as a raw String; this class attaches no meaning to its values and
     * does not restrict them.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns the text given to setSendTime; no date parsing happens here, so its format and time
     * zone are whatever the setter received.
     */
    public String getSendTime() {
        return sendTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setForwardKey(String forwardKey) {
        this.forwardKey = forwardKey;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserProfile(String fromUserProfile) {
        this.fromUserProfile = fromUserProfile;
    }

    public void setIsVDresser(String isVDresser) {
        this.isVDresser = isVDresser;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
