/*
 * Carries payment order data entirely as strings: product text, order number, fee amounts and
 * status, plus a group of weixin_ fields. It has no logic; each setter stores its value and the
 * matching getter returns it, and every field is null until set.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * Unlike the order detail models, this class does not implement Serializable, so Java object
 * serialization of a PayModel fails with NotSerializableException.
 */
public class PayModel {

    private String product;
    private String product_detail;
    private String order_no;
    /**
     * Fees are text, not numbers: nothing parses total_fee or left_fee, so arithmetic needs
     * conversion first. As strings, "12.50" and "12.5" compare unequal.
     */
    private String total_fee;
    private String left_fee;
    private String order_status;
    /**
     * The weixin_ values are stored and returned unchanged; nothing here builds, checks or
     * combines them, so whether weixin_sign matches the other fields depends on whoever set them.
     */
    private String weixin_prepay_id;
    private String weixin_appid;
    private String weixin_partnerid;
    private String weixin_package;
    private String weixin_noncestr;
    private String weixin_timestamp;
    private String weixin_sign;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * Accessor names keep the field underscores, so the JavaBeans property names here are
     * product_detail and similar, not camel case.
     */
    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getLeft_fee() {
        return left_fee;
    }

    public void setLeft_fee(String left_fee) {
        this.left_fee = left_fee;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getWeixin_prepay_id() {
        return weixin_prepay_id;
    }

    public void setWeixin_prepay_id(String weixin_prepay_id) {
        this.weixin_prepay_id = weixin_prepay_id;
    }

    public String getWeixin_appid() {
        return weixin_appid;
    }

    public void setWeixin_appid(String weixin_appid) {
        this.weixin_appid = weixin_appid;
    }

    public String getWeixin_partnerid() {
        return weixin_partnerid;
    }

    public void setWeixin_partnerid(String weixin_partnerid) {
        this.weixin_partnerid = weixin_partnerid;
    }

    public String getWeixin_package() {
        return weixin_package;
    }

    public void setWeixin_package(String weixin_package) {
        this.weixin_package = weixin_package;
    }

    public String getWeixin_noncestr() {
        return weixin_noncestr;
    }

    public void setWeixin_noncestr(String weixin_noncestr) {
        this.weixin_noncestr = weixin_noncestr;
    }

    public String getWeixin_timestamp() {
        return weixin_timestamp;
    }

    public void setWeixin_timestamp(String weixin_timestamp) {
        this.weixin_timestamp = weixin_timestamp;
    }

    public String getWeixin_sign() {
        return weixin_sign;
    }

    public void setWeixin_sign(String weixin_sign) {
        this.weixin_sign = weixin_sign;
    }
}
