package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * A shipping address of the user.
 */
public class Addresses implements Serializable {

    public long addressId;
    public String consignee; // 收货人
    public String contact; // 联系电话
    public long provinceId;
    public long cityId;
    public long districtId;
    public String area; // 省市区
    public String address; // 详细地址
    public String betterAddress; // 省市区 + 详细地址
    public int isDefault; // 1 默认地址
}
