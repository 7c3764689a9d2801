/*
 * Wraps one row of a multi-type list for BaseRecyclerViewAdapterHelper: the type picks the layout,
 * and a row carries a Beauty, a special id, or nothing, depending on which constructor built it.
 */
package cn.com.zallazo.nguser.main.beauty;

import cn.com.zallazo.nguser.model.bean.SpecialListResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BeautyItem implements MultiItemEntity {

    /**
     * Row kinds returned by getItemType; the constructors store the type as given without checking
     * it against these.
     */
    public static final int TYPE_BEAUTY_NORMAL = 0;
    public static final int TYPE_BEAUTY_MORE = 1;
    public static final int TYPE_BEAUTY_FOOTER = 2;

    private int type;
    private SpecialListResponse.Beauty beauty;
    private long specialId;

    public BeautyItem(int type, SpecialListResponse.Beauty beauty) {
        this.type = type;
        this.beauty = beauty;
    }

    public BeautyItem(int type, long specialId) {
        this.type = type;
        this.specialId = specialId;
    }

    public BeautyItem(int type) {
        this.type = type;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public SpecialListResponse.Beauty getBeauty() {
        return beauty;
    }

    public void setBeauty(SpecialListResponse.Beauty beauty) {
        this.beauty = beauty;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
