package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One content block of an article; its type code decides which of the other fields apply, as the
 * type comment below lays out. Four constructors cover the common shapes: type only, the text
 * fields, and two product variants that differ only in whether the product id arrives as an int or
 * a long. isSeed and the work fields are left for the setters. equals and hashCode both cover all
 * sixteen fields, so two blocks match only when every field matches.
 */
public class ArticlesModel implements Serializable{

    /**
     * 分类 type (参照左侧类型)
     * 1.文字描述（content，descrip, extent）
     * 2.产品种草（seedProductId，name，picture，price，recommendation=true，seedNum，descrip,extend），
     * 3.nginEasy接单（workId，workPhoto，workName，workCost，workPrice，descrip）
     * 4.查看更多的试用产品（无描述）
     * 5.nginEasy查看更多 （无描述）
     */
    private int type;
    /**
     * 文字描述内容
     */
    private String content;
    /**
     * 描述
     */
    private String descrip;
    /**
     * 备注（有的将商品相关几个字设置为可点击的跳转到相应的试用商品）
     */
    private String extend;
    /**
     * 是否是试用产品（只有type=2的时候传）
     * 0-不是 非0是
     */
    private int recommendation;
    /**
     * 试用商品id
     */
    private long seedProductId;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品图片
     */
    private String picture;
    /**
     * 原价
     */
    private BigDecimal price;
    /**
     * 秀币个数（即种草给你的秀币个数）
     */
    private int seedNum;
    /**
     * 0未报名，1已报名（只有type=2 或3 的时候传）
     */
    private int isSeed;
    /**
     * nginEasy自己id
     */
    private long workId;
    /**
     * 图片
     */
    private String workPhoto;
    /**
     *作品名称
     */
    private String workName;
    /**
     * 费用（成本费）
     */
    private BigDecimal workCost;
    /**
     * 费用（代练费）
     */
    private BigDecimal workPrice;

    /**
     * Sets only the type. Every other field stays 0 or null, which fits the types the type comment
     * lists with no fields.
     */
    public ArticlesModel(int type) {
        this.type = type;
    }

    /**
     * Fills the text fields that the type comment lists for type 1; the product and work fields
     * keep their defaults.
     */
    public ArticlesModel(int type, String content, String descrip, String extend) {
        this.type = type;
        this.content = content;
        this.descrip = descrip;
        this.extend = extend;
    }

    /**
     * Product shape. seedNum comes before recommendation in the argument list, so swapping these
     * two ints still compiles without any warning. isSeed and all the work fields stay unset.
     */
    public ArticlesModel(int type, String content, long seedProductId, String name, String picture, BigDecimal price, int seedNum, int recommendation, String descrip, String extend) {
        this.type = type;
        this.content = content;
        this.seedProductId = seedProductId;
        this.name = name;
        this.picture = picture;
        this.price = price;
        this.seedNum = seedNum;
        this.recommendation = recommendation;
        this.descrip = descrip;
        this.extend = extend;
    }

    /**
     * Same as the long overload, but takes the id as an int and widens it into seedProductId. An
     * int argument selects this overload and a long argument the other; both give equal objects
     * for the same id.
     */
    public ArticlesModel(int type, String content, int productId, String name, String picture, BigDecimal price, int seedNum, int recommendation, String descrip, String extend) {
        this.type = type;
        this.content = content;
        this.seedProductId = productId;
        this.name = name;
        this.picture = picture;
        this.price = price;
        this.seedNum = seedNum;
        this.recommendation = recommendation;
        this.descrip = descrip;
        this.extend = extend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public long getSeedProductId() {
        return seedProductId;
    }

    public void setSeedProductId(long seedProductId) {
        this.seedProductId = seedProductId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getSeedNum() {
        return seedNum;
    }

    public void setSeedNum(int seedNum) {
        this.seedNum = seedNum;
    }

    /**
     * No constructor sets isSeed, so it reads 0 until setIsSeed is called.
     */
    public int getIsSeed() {
        return isSeed;
    }

    public void setIsSeed(int isSeed) {
        this.isSeed = isSeed;
    }

    public int getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(int recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * The work fields, which the type comment lists for type 3, are only ever filled through these
     * setters; no constructor takes them.
     */
    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    public String getWorkPhoto() {
        return workPhoto;
    }

    public void setWorkPhoto(String workPhoto) {
        this.workPhoto = workPhoto;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public BigDecimal getWorkCost() {
        return workCost;
    }

    public void setWorkCost(BigDecimal workCost) {
        this.workCost = workCost;
    }

    public BigDecimal getWorkPrice() {
        return workPrice;
    }

    public void setWorkPrice(BigDecimal workPrice) {
        this.workPrice = workPrice;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals an ArticlesModel, even
     * when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticlesModel that = (ArticlesModel) o;

        // Primitive fields are compared first. Each object field is then compared with a null-safe
        // check in which two nulls count as equal.
        if (type != that.type) return false;
        if (seedProductId != that.seedProductId) return false;
        if (seedNum != that.seedNum) return false;
        if (isSeed != that.isSeed) return false;
        if (recommendation != that.recommendation) return false;
        if (workId != that.workId) return false;
        if (content != null ? !content.equals(that.content) : that.content != null)
            return false;
        if (descrip != null ? !descrip.equals(that.descrip) : that.descrip != null)
            return false;
        if (extend != null ? !extend.equals(that.extend) : that.extend != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (picture != null ? !picture.equals(that.picture) : that.picture != null)
            return false;
        // BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 make two models
        // unequal. workCost and workPrice behave the same way.
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (workPhoto != null ? !workPhoto.equals(that.workPhoto) : that.workPhoto != null)
            return false;
        if (workName != null ? !workName.equals(that.workName) : that.workName != null)
            return false;
        if (workCost != null ? !workCost.equals(that.workCost) : that.workCost != null)
            return false;
        return workPrice != null ? workPrice.equals(that.workPrice) : that.workPrice == null;

    }

    /**
     * Mixes the same sixteen fields as equals, so equal models hash alike. Every field has a
     * setter, so changing one after the model is put in a hash-based set or map leaves it stored
     * under its old hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, letting int
        // overflow wrap around. A null object contributes 0.
        int result = type;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (descrip != null ? descrip.hashCode() : 0);
        result = 31 * result + (extend != null ? extend.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. An id of 5
        // gives 5, while 4294967297 (2^32 + 1) becomes 4294967296, whose int cast is 0.
        result = 31 * result + (int) (seedProductId ^ (seedProductId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + seedNum;
        result = 31 * result + isSeed;
        result = 31 * result + recommendation;
        result = 31 * result + (int) (workId ^ (workId >>> 32));
        result = 31 * result + (workPhoto != null ? workPhoto.hashCode() : 0);
        result = 31 * result + (workName != null ? workName.hashCode() : 0);
        result = 31 * result + (workCost != null ? workCost.hashCode() : 0);
        result = 31 * result + (workPrice != null ? workPrice.hashCode() : 0);
        return result;
    }
}
