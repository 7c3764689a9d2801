/*
 * Holds one salon listing: product id and type, cover, title, description and price, the dresser's
 * id, name, profile and star level, and when and where it is held. It is plain setters and getters
 * with no logic and no interface, unlike SalonListResponse, which has the same fields but is
 * Serializable.
 */
package cn.com.zallazo.nguser.model.bean;

import java.math.BigDecimal;

public class SalonBeautyResponse {
    /**
     * unionProductId is a long while dresserId is an int, so the two ids have different ranges,
     * and values assigned to them must fit those types.
     */
    private long unionProductId;
    private int productType;
    private String cover;
    private String title;
    private String descr;
    private BigDecimal price;
    /**
     * dresserId and starLevel are ints here, whereas DresserModel keeps both as Strings, so values
     * moving between the two types need converting.
     */
    private int dresserId;
    private String dresserName;
    private String dresserProfile;
    private int starLevel;
    private String holdTime;
    private String holdPlace;

    public void setUnionProductId(long unionProductId) {
        this.unionProductId = unionProductId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setDresserId(int dresserId) {
        this.dresserId = dresserId;
    }

    public void setDresserName(String dresserName) {
        this.dresserName = dresserName;
    }

    public void setDresserProfile(String dresserProfile) {
        this.dresserProfile = dresserProfile;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setHoldPlace(String holdPlace) {
        this.holdPlace = holdPlace;
    }

    public long getUnionProductId() {
        return unionProductId;
    }

    public int getProductType() {
        return productType;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getDresserId() {
        return dresserId;
    }

    public String getDresserName() {
        return dresserName;
    }

    public String getDresserProfile() {
        return dresserProfile;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getHoldPlace() {
        return holdPlace;
    }
}
