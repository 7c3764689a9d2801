/*
 * Holds the checkout summary for one order. It covers the chosen shipping address, the cart items,
 * the goods, freight and total amounts, the courier, and the user's pumpkin coin state. Every
 * field is public and also has a plain getter and setter, so writes through either route are the
 * same. The class computes nothing, so orderAmount is never derived from goodsAmount and
 * transAmount here and must be set by whoever fills the object. Because it is Serializable, each
 * object-typed field must also be serializable when it is non-null, or Java serialization throws
 * NotSerializableException.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountResult implements Serializable {

    public int stockQuantity;
    /**
     * An int flag rather than a boolean; nothing here checks or limits its values.
     */
    public int hasAddress;
    public long addressId; // 使用的收货地址
    public String consignee;//收货人
    public String contact;//收货人电话
    public String address;//收货地址
    /**
     * goodsAmount and orderAmount are boxed Double with no initializer, so they stay null until
     * set, and unboxing them before that throws NullPointerException. transAmount is the only
     * amount that starts at 0.0.
     */
    public Double goodsAmount; // 商品原金额
    public Double transAmount = 0.0; //运费
    public Double orderAmount;//总价（=商品原金额+运费）
    /**
     * Not tied to transAmount here: setting this to 1 does not zero the freight, so both must be
     * kept consistent by the caller.
     */
    public int isTransFree; // 是否包邮(0-不包、1-包邮)
    public String transCompanyCode; // 快递公司代码
    public String transCompanyName; // 快递公司名称
    /**
     * Null until set, and getItems hands back this same list, so changes a caller makes to it show
     * up in this object.
     */
    public ArrayList<ShoppingCartProduct> items; // 购物车项目列表

    /* 使用南瓜币 */
    public String toastMessage; // 提示信息，在使用南瓜币时会用到！
    /**
     * The coin balance is a long and the permission flag is an int, and nothing here links them; a
     * positive balance does not imply the flag is set.
     */
    public long userPumpkinCoin; // 用户拥有的南瓜币数量
    public int userCanUsePumpkinCoin; // 是否可以使用南瓜币
    /**
     * Null until set, so code reading the rule must handle an account result that carries no rule.
     */
    public PumpkinCoinUserRule pumpkinCoinUseRule; // 南瓜币使用规则

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getHasAddress() {
        return hasAddress;
    }

    public void setHasAddress(int hasAddress) {
        this.hasAddress = hasAddress;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(Double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    /**
     * Accepts null, which replaces the 0.0 default and brings back the unboxing risk for freight.
     */
    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getIsTransFree() {
        return isTransFree;
    }

    public void setIsTransFree(int isTransFree) {
        this.isTransFree = isTransFree;
    }

    public String getTransCompanyCode() {
        return transCompanyCode;
    }

    public void setTransCompanyCode(String transCompanyCode) {
        this.transCompanyCode = transCompanyCode;
    }

    public String getTransCompanyName() {
        return transCompanyName;
    }

    public void setTransCompanyName(String transCompanyName) {
        this.transCompanyName = transCompanyName;
    }

    public ArrayList<ShoppingCartProduct> getItems() {
        return items;
    }

    public void setItems(ArrayList<ShoppingCartProduct> items) {
        this.items = items;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public long getUserPumpkinCoin() {
        return userPumpkinCoin;
    }

    public void setUserPumpkinCoin(long userPumpkinCoin) {
        this.userPumpkinCoin = userPumpkinCoin;
    }

    public int getUserCanUsePumpkinCoin() {
        return userCanUsePumpkinCoin;
    }

    public void setUserCanUsePumpkinCoin(int userCanUsePumpkinCoin) {
        this.userCanUsePumpkinCoin = userCanUsePumpkinCoin;
    }

    public PumpkinCoinUserRule getPumpkinCoinUseRule() {
        return pumpkinCoinUseRule;
    }

    public void setPumpkinCoinUseRule(PumpkinCoinUserRule pumpkinCoinUseRule) {
        this.pumpkinCoinUseRule = pumpkinCoinUseRule;
    }
}
