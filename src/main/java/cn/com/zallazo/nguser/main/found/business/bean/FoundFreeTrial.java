/*
 * Plain data row of the welfare header's cosmetic trials: seven public fields, an empty
 * constructor and a full one in declaration order, and a getter and setter per field.
 * FoundWelfare.getCosmeticTrials loads these rows by foundWelfareId, so that field must hold the
 * owning header's id.
 */
package cn.com.zallazo.nguser.main.found.business.bean;

/**
 * A cosmetic trial of the found tab's welfare header (greendao.FoundFreeTrialDao), linked to its FoundWelfare by foundWelfareId.
 */
public class FoundFreeTrial {

    public Long cosmeticId;
    public String title;
    public String headImg;
    /**
     * limits and applyNum are plain ints kept side by side; nothing in this class compares them.
     */
    public int limits;
    public int applyNum;
    /**
     * Kept as text, not a number, so it is shown as delivered and cannot be counted down without
     * parsing.
     */
    public String leftTime;
    public Long foundWelfareId;

    public FoundFreeTrial() {
    }

    /**
     * Takes arguments in field order; limits and applyNum are adjacent ints, so swapping them
     * still compiles.
     */
    public FoundFreeTrial(Long cosmeticId, String title, String headImg, int limits, int applyNum, String leftTime, Long foundWelfareId) {
        this.cosmeticId = cosmeticId;
        this.title = title;
        this.headImg = headImg;
        this.limits = limits;
        this.applyNum = applyNum;
        this.leftTime = leftTime;
        this.foundWelfareId = foundWelfareId;
    }

    public Long getCosmeticId() {
        return this.cosmeticId;
    }

    public void setCosmeticId(Long cosmeticId) {
        this.cosmeticId = cosmeticId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getLimits() {
        return this.limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public int getApplyNum() {
        return this.applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getLeftTime() {
        return this.leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public Long getFoundWelfareId() {
        return this.foundWelfareId;
    }

    public void setFoundWelfareId(Long foundWelfareId) {
        this.foundWelfareId = foundWelfareId;
    }
}
