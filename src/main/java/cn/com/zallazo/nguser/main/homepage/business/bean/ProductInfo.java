/*
 * Plain data row for one cached home-page product: six public fields, an empty and a full
 * constructor in field order, and a getter and setter per field with no checks.
 */
package cn.com.zallazo.nguser.main.homepage.business.bean;

/**
 * A recommended product of the home page as kept in the local cache (greendao.ProductInfoDao); type 0 new, 1 recommended.
 */
public class ProductInfo {

    /**
     * Boxed Long, so it is null until set when the row is built with the empty constructor.
     */
    public Long itemId;
    public String imgUrl;
    public String reamTitle;
    /**
     * A binary double, so a price such as 0.1 is stored inexactly; round or format it before
     * showing or comparing.
     */
    public double salePrice;
    public String tag;
    public int type;

    public ProductInfo() {
    }

    /**
     * Arguments follow field order; imgUrl, reamTitle and tag are all Strings, so a swap among
     * them still compiles.
     */
    public ProductInfo(Long itemId, String imgUrl, String reamTitle, double salePrice, String tag, int type) {
        this.itemId = itemId;
        this.imgUrl = imgUrl;
        this.reamTitle = reamTitle;
        this.salePrice = salePrice;
        this.tag = tag;
        this.type = type;
    }

    public Long getItemId() {
        return this.itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getReamTitle() {
        return this.reamTitle;
    }

    public void setReamTitle(String reamTitle) {
        this.reamTitle = reamTitle;
    }

    public double getSalePrice() {
        return this.salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
