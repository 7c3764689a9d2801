/*
 * Holds the data behind a SKU choice: image, sale price, title, the current selection text, the
 * spec list and the sku list. All are set through one constructor and can be replaced later by
 * setters. Because a constructor is declared, Java provides no no-argument constructor. The price
 * is kept as a String and is never parsed as a number here.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;
import java.util.List;

public class ItemSkuBean implements Serializable{

    private String imgUrl;
    private String salePrice;
    private String reamTitle;
    private String select;
    private List<SpecsBean> specs;
    private List<SkusBean> skus;

    /**
     * Stores the list references as given, without copying; null lists stay null, and the getters
     * return the same list objects.
     */
    public ItemSkuBean(String imgUrl, String salePrice, String reamTitle, String select, List<SpecsBean> specs, List<SkusBean> skus) {
        this.imgUrl = imgUrl;
        this.salePrice = salePrice;
        this.reamTitle = reamTitle;
        this.select = select;
        this.specs = specs;
        this.skus = skus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getReamTitle() {
        return reamTitle;
    }

    public void setReamTitle(String reamTitle) {
        this.reamTitle = reamTitle;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

}
