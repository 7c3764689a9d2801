/*
 * Carries the payment state of one order: the payment method, order id and code, amounts, status,
 * two timing values, and data for one of two channels (an Alipay string or a WeChat object).
 * Public fields and matching accessors only, with no logic. Primitive fields default to 0, so an
 * unset payStatus reads 0, which the status list labels as not yet operated.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

public class Pay implements Serializable{

    /**
     * A plain int with no check: values not in the listed set, such as 4, are accepted as-is.
     */
    public int payType; //1：支付宝，2:微信，3：余额，5：货到付款
    public long orderId;
    public String orderCode;//订单编号
    public double orderAmount;//需要支付订单的总价
    public double leftAmount;//剩余支付总金额，为正则需要签名，小于等于零则无需签名
    public int payStatus;//订单支付结果状态(0未操作、1支付成功、2进行中、3支付失败、4操作取消)

    /**
     * Raw longs with no unit fixed here; a timeout comparison between them only makes sense if
     * both use the same unit.
     */
    public long systemTime;//用于判断支付超时
    public long deadlineTime;//用于判断支付超时

    /**
     * alipay and weixin are independent of payType and of each other; both stay null until set.
     */
    public String alipay;//支付宝签名串
    public WeixinPay weixin; // 微信

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(double leftAmount) {
        this.leftAmount = leftAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public WeixinPay getWeixin() {
        return weixin;
    }

    public void setWeixin(WeixinPay weixin) {
        this.weixin = weixin;
    }
}
