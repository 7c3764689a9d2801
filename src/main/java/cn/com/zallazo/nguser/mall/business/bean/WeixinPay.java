package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * WeChat pay parameters signed by the server.
 */
public class WeixinPay implements Serializable {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packag;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
