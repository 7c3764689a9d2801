package cn.com.zallazo.nguser.mall.business.bean;

/**
 * One province of the address picker; isSelected marks the row the user picked.
 */
public class Province {

    public long provinceId;
    public String provinceName;
    public boolean isSelected;

    public long getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
