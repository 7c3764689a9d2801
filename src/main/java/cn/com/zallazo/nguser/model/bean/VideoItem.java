/*
 * Wraps one row of a video post's detail list for a multi-type list adapter. getItemType tells the
 * adapter which kind of row this is, and the matching payload field holds that row's data. Each
 * constructor sets the type and fills only the fields that type needs, leaving the rest null or
 * zero, so callers must read the getter that goes with the type they built. Likes, lovers,
 * comments and the reward can be replaced later through setters.
 */
package cn.com.zallazo.nguser.model.bean;

import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VideoItem implements MultiItemEntity {

    /**
     * Row type codes run from 0 to 13, with the video header at -1. Each value must stay distinct,
     * because getItemType returns it as the only way to tell row kinds apart.
     */
    public static final int ITEM_TYPE_ARTICLE_PREFACE = 0;//前言
    public static final int ITEM_TYPE_ARTICLE_TITLE = 1;//标题
    public static final int ITEM_TYPE_ARTICLE_PARAGRAPH = 2;//文字
    public static final int ITEM_TYPE_ARTICLE_PIC = 3;//图片
    public static final int ITEM_TYPE_ARTICLE_PIC_NOTE = 4;//图片上的备注
    public static final int ITEM_TYPE_ARTICLE_PRODUCT = 5;//产品
    public static final int ITEM_TYPE_ARTICLE_COSMETIC = 6;//类似妆容
    public static final int ITEM_TYPE_LOVER = 7;//喜欢
    public static final int ITEM_TYPE_COMMENT_HEADER = 8;//评论提示
    public static final int ITEM_TYPE_COMMENT = 9;//评论
    public static final int ITEM_TYPE_COMMENT_EMPTY = 10;//无评论
    public static final int ITEM_TYPE_COMMENT_VIEW_MORE = 11;//查看更多评论
    public static final int ITEM_TYPE_HEADER = -1; //视频头部

    public static final int ITEM_TYPE_ARTICLE_FOOTER = 12;//底部
    public static final int ITEM_TYPE_ARTICLE_REWARD = 13;//打赏
    private int itemType;
    private VideosPostDetailsModel.VideoDetails model;
    private VideosPostDetailsModel.VideoDetails.Seed article;
    private List<ArticlesPostDetailResponse.Lover> lovers;
    private long loverCount;
    private long postType;
    private long postId;
    private ArticlesOrVideosCommentListModel.Data.Comments comment;
    /**
     * like starts false and changes only through setLike.
     */
    private boolean like = false;
    private PostReward postReward;

    public VideoItem(int itemType) {
        this.itemType = itemType;
    }

    public VideoItem(int itemType, VideosPostDetailsModel.VideoDetails model) {
        this.itemType = itemType;
        this.model = model;
    }

    public VideoItem(int itemType, VideosPostDetailsModel.VideoDetails.Seed article) {
        this.itemType = itemType;
        this.article = article;
    }

    /**
     * Fills the lovers list together with a separate total count and the post's id and type.
     * loverCount is not derived from lovers, so it can differ from the list's size, e.g. three
     * shown lovers with a count of 120.
     */
    public VideoItem(int itemType, List<ArticlesPostDetailResponse.Lover> lovers, long loverCount, long postId, long postType) {
        this.itemType = itemType;
        this.lovers = lovers;
        this.loverCount = loverCount;
        this.postId = postId;
        this.postType = postType;
    }

    /**
     * The parameter named ITEM_TYPE_COMMENT hides the constant of that name, so itemType takes
     * whatever value the caller passes; passing ITEM_TYPE_COMMENT stores 9.
     */
    public VideoItem(int ITEM_TYPE_COMMENT, ArticlesOrVideosCommentListModel.Data.Comments comment) {
        this.itemType = ITEM_TYPE_COMMENT;
        this.comment = comment;
    }

    /**
     * The only constructor that fixes the type itself; it always yields ITEM_TYPE_ARTICLE_REWARD,
     * which is 13.
     */
    public VideoItem(PostReward postReward) {
        this.itemType = ITEM_TYPE_ARTICLE_REWARD;
        this.postReward=postReward;
    }

    public VideosPostDetailsModel.VideoDetails getModel() {
        return model;
    }

    public VideosPostDetailsModel.VideoDetails.Seed getArticle() {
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

    public ArticlesOrVideosCommentListModel.Data.Comments getComment() {
        return comment;
    }

    public void setComment(ArticlesOrVideosCommentListModel.Data.Comments comment) {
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

    public PostReward getPostReward() {
        return postReward;
    }

    public void setPostReward(PostReward postReward) {
        this.postReward = postReward;
    }
}
