/*
 * Holds the limits on spending pumpkin coins against an order: minimum order price, minimum coin
 * count, maximum share of the order, return rate, coin-to-cash rate and a discount cap. Public
 * fields plus accessors only; the class enforces none of these limits and does no range checks.
 * Unset fields read 0 or 0.0.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

public class PumpkinCoinUserRule implements Serializable {
    /**
     * Unset, this reads 0.0, so any order amount meets the minimum.
     */
    public double minOrderPrice; //最低订单金额
    public long minPumpkinCoin; // 最低可使用南瓜币数量
    /**
     * Worked example of the stated range: a rate of 0.9 on an order of 100.0 allows at most 90.0
     * of it to be covered by coins. Nothing here rejects a value outside 0 to 1.
     */
    public double maxOrderUseRate; // 最高可使用的订单金额比例(比例范围0~1，比如0.9表示可以用90%)
    public double returnPumpkinCoinRate; // 反回南瓜币的比例(比例范围0~1，比如0.9表示可以返90%)
    /**
     * Stored as a long, so a rate that is not a whole number cannot be represented in this field.
     */
    public long pumpkinCoinExchangeCashRate; // 南瓜币兑现金比例
    /**
     * A long, unlike the double amounts elsewhere, so the cap is always a whole number.
     */
    public long maxDiscountMoney; // 南瓜币抵现上限

    public double getMinOrderPrice() {
        return minOrderPrice;
    }

    public void setMinOrderPrice(double minOrderPrice) {
        this.minOrderPrice = minOrderPrice;
    }

    public long getMinPumpkinCoin() {
        return minPumpkinCoin;
    }

    public void setMinPumpkinCoin(long minPumpkinCoin) {
        this.minPumpkinCoin = minPumpkinCoin;
    }

    public double getMaxOrderUseRate() {
        return maxOrderUseRate;
    }

    public void setMaxOrderUseRate(double maxOrderUseRate) {
        this.maxOrderUseRate = maxOrderUseRate;
    }

    public double getReturnPumpkinCoinRate() {
        return returnPumpkinCoinRate;
    }

    public void setReturnPumpkinCoinRate(double returnPumpkinCoinRate) {
        this.returnPumpkinCoinRate = returnPumpkinCoinRate;
    }

    public long getPumpkinCoinExchangeCashRate() {
        return pumpkinCoinExchangeCashRate;
    }

    public void setPumpkinCoinExchangeCashRate(long pumpkinCoinExchangeCashRate) {
        this.pumpkinCoinExchangeCashRate = pumpkinCoinExchangeCashRate;
    }

    public long getMaxDiscountMoney() {
        return maxDiscountMoney;
    }

    public void setMaxDiscountMoney(long maxDiscountMoney) {
        this.maxDiscountMoney = maxDiscountMoney;
    }
}
