/*
 * Grid row for a list of column types, with a kind (header, left or right) and the number of grid
 * spans it fills. Header rows use a span of 2 and the others 1. The model stays null when the
 * two-argument constructor is used.
 */
package cn.com.zallazo.nguser.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ColumnTypeItem implements MultiItemEntity {

    public static final int TYPE_COLUMN_ITEM_HEADER = 0;
    public static final int TYPE_COLUMN_ITEM_LEFT= 1;
    public static final int TYPE_COLUMN_ITEM_RIGHT = 2;

    public static final int COLUMN_ITEM_HEADER_SPAN_SIZE = 2;
    public static final int COLUMN_ITEM_SPAN_SIZE = 1;
    private ColumnTypeResponse model;
    private int spanSize;
    private int itemType;

    public ColumnTypeResponse getModel() {
        return model;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Span comes first and type second; both are ints, so a swapped call still compiles.
     */
    public ColumnTypeItem(int spanSize, int itemType) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }


    public ColumnTypeItem(int spanSize, int itemType,
                          ColumnTypeResponse model) {
        this.spanSize = spanSize;
        this.itemType = itemType;
        this.model = model;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
