package cn.com.zallazo.nguser.mall.business.bean;

/**
 * One district of the address picker; isSelected marks the row the user picked.
 */
public class District {

    public long districtId;
    public String districtName;
    public boolean isSelected;

    public long getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
