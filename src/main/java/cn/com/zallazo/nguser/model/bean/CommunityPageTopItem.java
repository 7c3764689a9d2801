/*
 * Row for the top section of a community page in a multi-type adapter, with kinds for a search bar
 * (-1), free trial (0), recommended post (1) and hot topic (2). Each constructor fills the payload
 * for one kind: a trial entity, a recommended post with header and footer flags, or a list of hot
 * topics, while the one-argument form carries no payload. The kind and every payload field can be
 * replaced through setters after construction.
 */
package cn.com.zallazo.nguser.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommunityPageTopItem implements MultiItemEntity {
    public static final int TYPE_HEADER_SEARCH_BAR = -1;
    public static final int TYPE_HEADER_FREE_TRIAL = 0;
    public static final int TYPE_HEADER_RECOMMEND_POST = 1;
    public static final int TYPE_HEADER_HOT_TOPIC = 2;
    private int itemType;
    private boolean showFooter;

    /**
     * These three fields are package-private, so classes in this package can read or change them
     * without the accessors.
     */
    CommunityPageTopResponse.CosmeticTrialsEntity cosmeticTrialsEntity;
    CommunityPageTopResponse.RecommendPostsEntity recommendPostsEntity;
    List<CommunityPageTopResponse.HotTopicsEntity> hotTopicsEntities;

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }


    /**
     * Set only by the recommended-post constructor or by setShowHeader, and false otherwise.
     */
    private boolean showHeader;


    public CommunityPageTopItem(int itemType, CommunityPageTopResponse.CosmeticTrialsEntity cosmeticTrialsEntity) {
        this.itemType = itemType;
        this.cosmeticTrialsEntity = cosmeticTrialsEntity;
    }

    public CommunityPageTopItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Only this constructor sets the two flags; every other one leaves both false.
     */
    public CommunityPageTopItem(int itemType, CommunityPageTopResponse.RecommendPostsEntity recommendPostsEntity, boolean showHeader, boolean showFooter) {
        this.itemType = itemType;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.recommendPostsEntity = recommendPostsEntity;
    }

    public CommunityPageTopItem(int itemType, List<CommunityPageTopResponse.HotTopicsEntity> hotTopicsEntities) {
        this.itemType = itemType;
        this.hotTopicsEntities = hotTopicsEntities;
    }

    /**
     * Changing the kind later does not clear the payload fields of the old kind.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CommunityPageTopResponse.CosmeticTrialsEntity getCosmeticTrialsEntity() {
        return cosmeticTrialsEntity;
    }

    public void setCosmeticTrialsEntity(CommunityPageTopResponse.CosmeticTrialsEntity cosmeticTrialsEntity) {
        this.cosmeticTrialsEntity = cosmeticTrialsEntity;
    }

    public CommunityPageTopResponse.RecommendPostsEntity getRecommendPostsEntity() {
        return recommendPostsEntity;
    }

    public void setRecommendPostsEntity(CommunityPageTopResponse.RecommendPostsEntity recommendPostsEntity) {
        this.recommendPostsEntity = recommendPostsEntity;
    }

    public List<CommunityPageTopResponse.HotTopicsEntity> getHotTopicsEntities() {
        return hotTopicsEntities;
    }

    public void setHotTopicsEntities(List<CommunityPageTopResponse.HotTopicsEntity> hotTopicsEntities) {
        this.hotTopicsEntities = hotTopicsEntities;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
