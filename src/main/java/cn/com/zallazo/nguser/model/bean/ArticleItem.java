/*
 * Wraps one row of an article detail list for a multi-type adapter, where getItemType gives the
 * kind of row. The constants name the kinds, from the header (-1) through the reward row (13).
 * Each constructor pairs a kind with its payload: the whole detail response, one article block, a
 * lover list with its count and post id and type, a comment, or a post reward. Payload fields that
 * the constructor did not set stay null, zero or false unless a setter fills them.
 */
package cn.com.zallazo.nguser.model.bean;

import cn.com.zallazo.nguser.main.article.business.bean.PostReward;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ArticleItem implements MultiItemEntity {

    /**
     * The header uses -1 so it sits apart from the content kinds, which are numbered from 0.
     */
    public static final int ITEM_TYPE_HEADER = -1;
    public static final int ITEM_TYPE_ARTICLE_PREFACE = 0;
    public static final int ITEM_TYPE_ARTICLE_TITLE = 1;
    public static final int ITEM_TYPE_ARTICLE_PARAGRAPH = 2;//段落
    public static final int ITEM_TYPE_ARTICLE_PIC = 3;
    public static final int ITEM_TYPE_ARTICLE_PIC_NOTE = 4;//添加图片注解
    public static final int ITEM_TYPE_ARTICLE_PRODUCT = 5;
    public static final int ITEM_TYPE_ARTICLE_COSMETIC = 6;
    public static final int ITEM_TYPE_LOVER = 7;//点赞人
    public static final int ITEM_TYPE_COMMENT_HEADER = 8;//添加评论title
    public static final int ITEM_TYPE_COMMENT = 9;
    public static final int ITEM_TYPE_COMMENT_EMPTY = 10;//评论为空
    public static final int ITEM_TYPE_COMMENT_VIEW_MORE = 11;//查看更多评论
    public static final int ITEM_TYPE_ARTICLE_FOOTER = 12;//添加尾部说明
    public static final int ITEM_TYPE_ARTICLE_REWARD = 13;//人气打赏

    private int itemType;
    private ArticlesPostDetailResponse model;
    private ArticlesPostDetailResponse.Article article;
    private List<ArticlesPostDetailResponse.Lover> lovers;
    private ArticlesOrVideosCommentListResponse.Comments comment;
    private long postType;
    private long postId;
    private long loverCount;
    /**
     * Starts false and changes only through setLike.
     */
    private boolean like = false;//点赞

    public PostReward getPostReward() {
        return postReward;
    }

    public void setPostReward(PostReward postReward) {
        this.postReward = postReward;
    }

    private PostReward postReward;

    public ArticleItem(int itemType) {
        this.itemType = itemType;
    }

    public ArticleItem(int itemType, ArticlesPostDetailResponse model) {
        this.itemType = itemType;
        this.model = model;
    }

    /**
     * Always uses kind 13, the value of ITEM_TYPE_ARTICLE_REWARD, so callers pass no type.
     */
    public ArticleItem(PostReward postReward) {
        this.itemType = 13;
        this.postReward = postReward;
    }

    public ArticleItem(int itemType, ArticlesPostDetailResponse.Article article) {
        this.itemType = itemType;
        this.article = article;
    }

    /**
     * A lover row carries the post's id and type next to the list and the total count, so the row
     * alone identifies the post it belongs to.
     */
    public ArticleItem(int itemType, List<ArticlesPostDetailResponse.Lover> lovers, long loverCount,
                       long postId, long postType) {
        this.itemType = itemType;
        this.lovers = lovers;
        this.loverCount = loverCount;
        this.postId = postId;
        this.postType = postType;
    }

    /**
     * Used for comment rows; model, article and lovers stay null here.
     */
    public ArticleItem(int itemType, ArticlesOrVideosCommentListResponse.Comments comment) {
        this.itemType = itemType;
        this.comment = comment;
    }

    public ArticlesPostDetailResponse getModel() {
        return model;
    }

    public ArticlesPostDetailResponse.Article getArticle() {
        return article;
    }

    public List<ArticlesPostDetailResponse.Lover> getLovers() {
        return lovers;
    }

    public void setLovers(List<ArticlesPostDetailResponse.Lover> lovers) {
        this.lovers = lovers;
    }

    public long getLoverCount() {
        return loverCount;
    }

    public ArticlesOrVideosCommentListResponse.Comments getComment() {
        return comment;
    }

    public void setComment(ArticlesOrVideosCommentListResponse.Comments comment) {
        this.comment = comment;
    }

    public long getPostType() {
        return postType;
    }

    public long getPostId() {
        return postId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setLoverCount(long loverCount) {
        this.loverCount = loverCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
