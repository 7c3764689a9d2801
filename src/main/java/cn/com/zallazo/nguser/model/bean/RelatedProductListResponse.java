/*
 * Describes one related product with id, name, picture, price, counts and flags, and moves it
 * between Android components as a Parcelable. writeToParcel flattens the fields into a Parcel, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. Both sides
 * must list fields identically, or every later value lands in the wrong field. Getters and setters
 * read and change the fields directly.
 */
package cn.com.zallazo.nguser.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class RelatedProductListResponse implements Parcelable {
    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel and to
     * allocate arrays of them; newArray returns an array of nulls of the given size.
     */
    public static final Creator<RelatedProductListResponse> CREATOR = new Creator<RelatedProductListResponse>() {
        @Override
        public RelatedProductListResponse createFromParcel(Parcel in) {
            return new RelatedProductListResponse(in);
        }

        @Override
        public RelatedProductListResponse[] newArray(int size) {
            return new RelatedProductListResponse[size];
        }
    };

    private int seedProductId;
    private String name;
    private String picture;
    private BigDecimal price;
    private int seedNum;
    private int isSeed;
    private String tb_item_id;
    private String tb_detail_url;
    private int isAllowBuy;

    /**
     * The only declared constructor, and it is protected, so code outside this package and its
     * subclasses obtains instances through CREATOR.
     */
    protected RelatedProductListResponse(Parcel in) {
        seedProductId = in.readInt();
        name = in.readString();
        picture = in.readString();
        // BigDecimal is not a Parcel primitive, so price travels as a Serializable and must be
        // cast back; this pairs with writeSerializable in writeToParcel.
        price = (BigDecimal) in.readSerializable();
        seedNum = in.readInt();
        isSeed = in.readInt();
        tb_item_id = in.readString();
        tb_detail_url = in.readString();
        isAllowBuy = in.readInt();
    }

    public int getSeedProductId() {
        return seedProductId;
    }

    public void setSeedProductId(int seedProductId) {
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

    public int getIsSeed() {
        return isSeed;
    }

    public void setIsSeed(int isSeed) {
        this.isSeed = isSeed;
    }

    public String getTb_item_id() {
        return tb_item_id;
    }

    public void setTb_item_id(String tb_item_id) {
        this.tb_item_id = tb_item_id;
    }

    public String getTb_detail_url() {
        return tb_detail_url;
    }

    public void setTb_detail_url(String tb_detail_url) {
        this.tb_detail_url = tb_detail_url;
    }

    public int getIsAllowBuy() {
        return isAllowBuy;
    }

    public void setIsAllowBuy(int isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seedProductId);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeSerializable(price);
        dest.writeInt(seedNum);
        dest.writeInt(isSeed);
        dest.writeString(tb_item_id);
        dest.writeString(tb_detail_url);
        dest.writeInt(isAllowBuy);
    }
}
