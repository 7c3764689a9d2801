/*
 * Carries the data for paying one order: order number and status, product name and detail, total
 * and remaining fee, and the weixin_ values (app id, partner id, prepay id, package, nonce string,
 * timestamp and signature). All thirteen fields are Strings, moved in and out by getters and
 * setters that keep the underscored field names, e.g. getWeixin_prepay_id. As a result, the bean
 * property names also keep the underscores, such as weixin_prepay_id.
 */
package com.dalnodex.pumpkincarriagecustom.model;

public class PayModel {
    /**
     * left_fee : 剩余费用
     */
    private String left_fee;
    /**
     * order_no : 订单编号
     */
    private String order_no;
    /**
     * order_status : 订单状态
     */
    private String order_status;
    /**
     * product : 名称
     */
    private String product;
    /**
     * product_detail : 描述
     */
    private String product_detail;
    /**
     * total_fee : 费用
     */
    private String total_fee;
    /**
     * weixin_appid : 应用id
     */
    private String weixin_appid;
    /**
     * weixin_noncestr : 随机字符串
     */
    private String weixin_noncestr;
    /**
     * weixin_package : 打包
     */
    private String weixin_package;
    /**
     * weixin_partnerid : 商户id
     */
    private String weixin_partnerid;
    /**
     * weixin_prepay_id : 预付码
     */
    private String weixin_prepay_id;
    /**
     * weixin_sign : 签名
     */
    private String weixin_sign;
    /**
     * weixin_timestamp : 时间戳
     */
    private String weixin_timestamp;
    /**
     * Both fees come back as the stored text; any numeric work, such as comparing left_fee with
     * total_fee, has to parse them first, since this class does no parsing or rounding.
     */
    public String getLeft_fee() {
        return left_fee;
    }
    public String getOrder_no() {
        return order_no;
    }
    public String getOrder_status() {
        return order_status;
    }
    public String getProduct() {
        return product;
    }
    public String getProduct_detail() {
        return product_detail;
    }
    public String getTotal_fee() {
        return total_fee;
    }
    /**
     * None of the weixin_ values is derived from another field; each is stored and returned
     * untouched, so each has to be set on its own.
     */
    public String getWeixin_appid() {
        return weixin_appid;
    }
    public String getWeixin_noncestr() {
        return weixin_noncestr;
    }
    public String getWeixin_package() {
        return weixin_package;
    }
    public String getWeixin_partnerid() {
        return weixin_partnerid;
    }
    public String getWeixin_prepay_id() {
        return weixin_prepay_id;
    }
    public String getWeixin_sign() {
        return weixin_sign;
    }
    public String getWeixin_timestamp() {
        // The timestamp is a String, so its unit and format are whatever the setter received;
        // nothing here converts or checks it.
        return weixin_timestamp;
    }
    public void setLeft_fee(String left_fee) {
        this.left_fee = left_fee;
    }
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
    public void setProduct(String product) {
        this.product = product;
    }
    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
    public void setWeixin_appid(String weixin_appid) {
        this.weixin_appid = weixin_appid;
    }
    public void setWeixin_noncestr(String weixin_noncestr) {
        this.weixin_noncestr = weixin_noncestr;
    }
    public void setWeixin_package(String weixin_package) {
        this.weixin_package = weixin_package;
    }
    public void setWeixin_partnerid(String weixin_partnerid) {
        this.weixin_partnerid = weixin_partnerid;
    }
    public void setWeixin_prepay_id(String weixin_prepay_id) {
        this.weixin_prepay_id = weixin_prepay_id;
    }
    public void setWeixin_sign(String weixin_sign) {
        this.weixin_sign = weixin_sign;
    }
    public void setWeixin_timestamp(String weixin_timestamp) {
        this.weixin_timestamp = weixin_timestamp;
    }

}
