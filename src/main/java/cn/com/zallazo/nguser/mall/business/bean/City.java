package cn.com.zallazo.nguser.mall.business.bean;

/**
 * One city of the address picker; isSelected marks the row the user picked.
 */
public class City {

    public long cityId;
    public String cityName;
    public boolean isSelected;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
