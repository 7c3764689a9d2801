package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * An order made at settlement, handed to the pay screens; compare deadlineTime with systemTime.
 */
public class Order implements Serializable {

    public long orderId;
    public String orderCode;//订单编号
    public double orderAmount;//需要支付订单的总价
    public long systemTime;//用于判断支付超时
    public long deadlineTime;//用于判断支付超时

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
}
