/*
 * Check-in result that can travel in an Android Parcel; the type code decides which of the other
 * fields carry meaning, as the field comments note. writeToParcel writes the ten fields as ints
 * and strings in declaration order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order. There is no public constructor, so code outside this package gets
 * instances through CREATOR.
 */
package cn.com.zallazo.nguser.gson.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckinRetModel implements Parcelable{

    /**
     * Set only by the Parcel constructor or by setType. An unset value is 0, which the comment
     * treats as unmatched.
     */
    private int type;// 0未匹配 1积分 2优惠券 3抽奖

    private String info;// 0未匹配 1积分or没积分提示语；2优惠券名称；3奖品信息

    private int score;// 签到获得的积分

    private String couponTitle;//签到获得优惠券名称

    private int    faceValue;//抵用券面额

    private String fitProduct;//适用品类

    private int    limitPrice;//满多少以上才可以用

    private String giftTitle;//奖品名称

    private String giftInfo;//奖品信息

    private String giftTips;//比如使用期限提示语


    /**
     * 依次从parcel中读出每个对象，顺序不能颠倒
     */
    CheckinRetModel(Parcel parcel){
        // Adding a field means inserting a read here and a write in writeToParcel at the same
        // position; a mismatch shifts every later value into the wrong field. A string written as
        // null reads back as null.
        type = parcel.readInt();
        info= parcel.readString();
        score= parcel.readInt();
        couponTitle= parcel.readString();
        faceValue= parcel.readInt();
        fitProduct= parcel.readString();
        limitPrice= parcel.readInt();
        giftTitle= parcel.readString();
        giftInfo= parcel.readString();
        giftTips= parcel.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public String getFitProduct() {
        return fitProduct;
    }

    public void setFitProduct(String fitProduct) {
        this.fitProduct = fitProduct;
    }

    public int getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(int limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public String getGiftTips() {
        return giftTips;
    }

    public void setGiftTips(String giftTips) {
        this.giftTips = giftTips;
    }

    /**
     * 一个描述如何封装进parcel的内容对象描述，通常返回0即可
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances when unparceling.
     */
    public static final Creator<CheckinRetModel> CREATOR = new Creator<CheckinRetModel>() {

        @Override
        public CheckinRetModel createFromParcel(Parcel parcel) {
            return new CheckinRetModel(parcel);
        }

        @Override
        public CheckinRetModel[] newArray(int i) {
            // Used when unparceling arrays; every slot starts out null.
            return new CheckinRetModel[i];
        }

    };

    /**
     * 把该对象所包含的数据封装进parcel中
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the constructor's read order exactly. The flags argument is not used.
        parcel.writeInt(type);
        parcel.writeString(info);
        parcel.writeInt(score);
        parcel.writeString(couponTitle);
        parcel.writeInt(faceValue);
        parcel.writeString(fitProduct);
        parcel.writeInt(limitPrice);
        parcel.writeString(giftTitle);
        parcel.writeString(giftInfo);
        parcel.writeString(giftTips);
    }
}
