package cn.com.zallazo.nguser.ui.widget.stickylistview.model;

import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel;

/**
 * A row of a special's list: one of its looks, or (look null) the "no looks" placeholder of the
 * given height.
 */
public class SpecialItemEntity {

    private final BeautyListBySpecialModel.Special special;
    private final int noDataHeight;

    public SpecialItemEntity(BeautyListBySpecialModel.Special special) {
        this.special = special;
        this.noDataHeight = 0;
    }

    public SpecialItemEntity(int noDataHeight) {
        this.special = null;
        this.noDataHeight = noDataHeight;
    }

    public BeautyListBySpecialModel.Special getSpecial() {
        return special;
    }

    public int getNoDataHeight() {
        return noDataHeight;
    }
}
