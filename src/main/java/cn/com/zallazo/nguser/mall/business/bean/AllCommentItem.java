/*
 * Wraps one row of a product's comment list for a multi-type list adapter. Each row pairs an item
 * type with a span size and at most one payload: a comment bean, an image URL or a reply text.
 * Type and span are passed separately, so callers must pair each TYPE_ constant with its matching
 * SPAN_SIZE. Top and reply rows span 3 units while an image spans 1, so three images take the
 * width of one top row. Payload fields that a constructor does not set stay null.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import cn.com.zallazo.nguser.mall.business.response.ProductCommentResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllCommentItem implements MultiItemEntity {

    public static final int TYPE_ITEM_TOP = 0;
    public static final int ITEM_TOP_SPAN_SIZE = 3;
    public static final int TYPE_ITEM_IMAGES = 1;
    public static final int ITEM_IMAGES_SPAN_SIZE = 1;
    public static final int TYPE_ITEM_REPLY = 2;
    public static final int ITEM_REPLY_SPAN_SIZE = 3;

    private int itemType;
    private int spanSize;

    private ProductCommentResponse.CommentsBean bean;
    private String imageUrl;
    private String reply;

    /**
     * Sets no payload; getBean, getImageUrl and getReply all return null.
     */
    public AllCommentItem (int itemType, int spanSize){
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public AllCommentItem (int itemType, int spanSize, ProductCommentResponse.CommentsBean bean){
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.bean = bean;
    }

    public AllCommentItem (int itemType, int spanSize, String imageUrl){
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.imageUrl = imageUrl;
    }

    /**
     * extra is not stored. It only gives this overload a signature distinct from the (int, int,
     * String) image constructor, so a reply can be built without clashing with it.
     */
    public AllCommentItem (int itemType, int spanSize, String reply, String extra){
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.reply = reply;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ProductCommentResponse.CommentsBean getBean() {
        return bean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
