/*
 * Grid row for a trial list that holds either a current entry or a past entry, plus the number of
 * grid spans the row fills. Current entries and the past-section header take 2 spans and past
 * entries take 1. getItemType gives the adapter the kind of row.
 */
package cn.com.zallazo.nguser.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CosmeticTrialItem implements MultiItemEntity {

    public static final int TYPE_ACTIVE_COSMETIC_TRIAL = 1;
    public static final int TYPE_PREVIOUS_COSMETIC_TRIAL_HEADER = 2;
    public static final int TYPE_PREVIOUS_COSMETIC_TRIAL = 3;
    public static final int ACTIVE_SPAN_SIZE = 2;
    public static final int PREVIOUS_SPAN_SIZE = 1;
    public static final int PREVIOUS_HEADER_SPAN_SIZE = 2;
    private CosmeticTrialResponse.CurrListEntity currListEntity;
    private CosmeticTrialResponse.PastListEntity pastListEntity;
    private int spanSize;

    public int getSpanSize() {
        return spanSize;
    }

    public CosmeticTrialResponse.CurrListEntity getCurrListEntity() {
        return currListEntity;
    }

    public CosmeticTrialResponse.PastListEntity getPastListEntity() {
        return pastListEntity;
    }

    private int itemType;

    public CosmeticTrialItem(int itemType, int spanSize, CosmeticTrialResponse.CurrListEntity currListEntity) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.currListEntity = currListEntity;
    }

    /**
     * Used for the past-section header, which has no entity, so both entity getters return null.
     */
    public CosmeticTrialItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public CosmeticTrialItem(int itemType, int spanSize, CosmeticTrialResponse.PastListEntity pastListEntity) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.pastListEntity = pastListEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
