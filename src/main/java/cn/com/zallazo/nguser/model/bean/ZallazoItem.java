/*
 * Wraps one row of a mixed recommendation list for a multi-type adapter, pairing a row type with a
 * span size so a grid can give some rows more width than others. Each constructor stores the type,
 * the span and at most one payload, which is a time string, a header response, a post or a
 * product. The other payloads stay null.
 */
package cn.com.zallazo.nguser.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZallazoItem implements MultiItemEntity {
    public static final int TYPE_ZALLAZO_ITEM_HEADER = 3;
    public static final int TYPE_ZALLAZO_ITEM_TIME = 2;
    public static final int TYPE_ZALLAZO_ITEM_SEED = 1;
    public static final int TYPE_ZALLAZO_ITEM_POST = 0;
    public static final int TYPE_ZALLAZO_SEED_BOTTOM = 4;
    public static final int TYPE_ZALLAZO_ITEM_SEED_EMPTY = 5;
    /**
     * Span constants pair with the type codes: post, seed bottom, title and header rows take 2
     * spans, while seed and empty-seed cells take 1. One post row therefore spans as much as two
     * seed cells.
     */
    public static final int ZALLAZO_ITEM_PSOT_SPAN_SIZE = 2;
    public static final int ZALLAZO_ITEM_SEED_SPAN_SIZE = 1;
    public static final int ZALLAZO_ITEM_SEED_BOTTOM_SPAN_SIZE = 2;
    public static final int ZALLAZO_ITEM_TITLE_SPAN_SIZE = 2;
    public static final int ZALLAZO_ITEM_HEADER_SPAN_SIZE = 2;
    public static final int ZALLAZO_ITEM_SEED_EMPTY_SPAN_SIZE = 1;
    private RecommendListResponse.RecommendListBean.PostsBean postResponse;
    private RecommendListResponse.RecommendListBean.ProductsBean productsResponse;
    private String timeStr;
    private RecommendHeaderResponse headerResponse;

    private int itemType;
    private int spanSize;

    /**
     * Constructors do not check that itemType and spanSize belong together. The caller must pass a
     * matching pair, e.g. TYPE_ZALLAZO_ITEM_SEED with ZALLAZO_ITEM_SEED_SPAN_SIZE.
     */
    public ZallazoItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public ZallazoItem(int itemType, int spanSize, String str) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.timeStr = str;
    }

    public ZallazoItem(int itemType, int spanSize, RecommendHeaderResponse headerResponse) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.headerResponse = headerResponse;
    }

    public ZallazoItem(int itemType, int spanSize, RecommendListResponse.RecommendListBean.PostsBean response) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.postResponse = response;
    }

    public ZallazoItem(int itemType, int spanSize, RecommendListResponse.RecommendListBean.ProductsBean response) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.productsResponse = response;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTime() {
        return timeStr;
    }

    public RecommendHeaderResponse getHeaderResponse() {
        return headerResponse;
    }

    public RecommendListResponse.RecommendListBean.PostsBean getPostResponse() {
        return postResponse;
    }

    public RecommendListResponse.RecommendListBean.ProductsBean getProductsResponse() {
        return productsResponse;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
