package cn.com.zallazo.nguser.main.article;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 文章、视频
 */
interface ArticleApis {

    /**
     * 获取文章视频详情
     */
    @GET("/zallazo/app/cli/post/getArticlePostDetail/4.0.0")
    Observable<APIResponse<ArticlesPostDetailResponse>> getArticlePostDetail(@Query("accessToken") String accessToken,
                                                                     @Query("postId") String postId,
                                                                     @Query("postType") String postType,
                                                                     @Query("isCountViewNum") int isCountViewNum);

    /**
     * 获取文章视频评论
     */
    @GET("/zallazo/app/cli/post/getComments/2.4.2")
    Observable<APIResponse<ArticlesOrVideosCommentListResponse>> getComments(@Query("accessToken") String accessToken,
                                                                     @Query("postId") String postId,
                                                                     @Query("postType") String postType,
                                                                     @Query("page") String page,
                                                                     @Query("num") String num,
                                                                     @Query("queryTime") String queryTime);
    /**
     * 评论贴子
     * postId  贴子
     * postType 类型
     * content评论内容
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/comment/2.5.3")
    Observable<APIResponse<ArticlesOrVideosCommentListResponse.Comments>> saveComment(@Field("accessToken") String accessToken,
                                                                              @Field("postId") String postId,
                                                                              @Field("postType") String postType,
                                                                              @Field("content") String content);

    /**
     * 回复评论
     * commentId评论id
     * replyId被回复评论id
     * replyType回复类型
     * content回复的内容
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/reply/2.5.3")
    Observable<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>> replyComment(@Field("accessToken") String accessToken,
                                                                                     @Field("commentId") String commentId,
                                                                                     @Field("replyId") String replyId,
                                                                                     @Field("replyType") String replyType,
                                                                                     @Field("content") String content);

    /**
     * 删除评论
     * commentId评论id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/deleteComment/2.0.0")
    Observable<APIResponse<Void>> deleteComment(@Field("accessToken") String accessToken,
                                        @Field("commentId") String commentId);

    /**
     * 删除回复
     * replyId回复id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/deleteReply/2.0.0")
    Observable<APIResponse<Void>> deleteReply(@Field("accessToken") String accessToken,
                                      @Field("replyId") String replyId);

    /**
     * 举报
     * targetId 目标id
     * targetType目标类型
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/report/2.0.0")
    Observable<APIResponse<Void>> report(@Field("accessToken") String accessToken,
                                 @Field("targetId") String targetId,
                                 @Field("targetType") String targetType);

    /**
     * 文章视频 收藏 取消收藏
     * postId贴子id
     * postType贴子类型
     * flag 操作类型
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/column/collectPost/2.5.3")
    Observable<APIResponse<AddScoreResponse>> collectPost(@Field("accessToken") String accessToken,
                                                  @Field("postId") String postId,
                                                  @Field("postType") String postType,
                                                  @Field("flag") String flag);

    /**
     * 文章视频 点赞 取消点赞
     * postId贴子id
     * postType贴子类型
     * flag 操作类型
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/column/praisePost/2.5.3")
    Observable<APIResponse<AddScoreResponse>> praisePost(@Field("accessToken") String accessToken,
                                                 @Field("postId") String postId,
                                                 @Field("postType") String postType,
                                                 @Field("flag") String flag);

    /**
     * 给评论点赞
     * commentId评论id
     * status点赞状态
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/post/praiseComment/2.5.3")
    Observable<APIResponse<AddScoreResponse>> praiseComment(@Field("accessToken") String accessToken,
                                                    @Field("commentId") String commentId,
                                                    @Field("status") String status);

    /**
     * 收藏作品
     * workId作品id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/works/collectWork/2.5.3")
    Observable<APIResponse<AddScoreResponse>> collectWork(@Field("accessToken") String accessToken,
                                                  @Field("workId") String workId);

    /**
     * 取消收藏作品
     * workId   作品id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/works/cancelCollectWork")
    Observable<APIResponse<AddScoreResponse>> cancelCollectWork(@Field("accessToken") String accessToken,
                                                        @Field("workId") String workId);

    /**
     * 关注用户
     * followedUserId  被关注的人id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/addFollowUser/2.2.0")
    Observable<APIResponse<Void>> addFollowUser(@Field("accessToken") String accessToken,
                                        @Field("followedUserId") int followedUserId);

    /**
     * 取消关注用户
     * followedUserId  被关注的人id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/cancelFollowUser/2.2.0")
    Observable<APIResponse<Void>> cancelFollowUser(@Field("accessToken") String accessToken,
                                           @Field("followedUserId") int followedUserId);

    /**
     * 收藏商品
     * @param seedProductId 商品id
     * @param targetId 目标id
     * @param targetType 收藏类型
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
    Observable<APIResponse<SeedResponse>> collectProduct(@Field("accessToken") String accessToken,
                                                 @Field("seedProductId") String seedProductId,
                                                 @Field("targetId") long targetId,
                                                 @Field("targetType") int targetType);

    /**
     * 取消收藏商品
     * @param seedProductIds 商品id
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
    Observable<APIResponse<SeedResponse>> deleteCollectProduct(@Field("accessToken") String accessToken,
                                                 @Field("seedProductIds") String seedProductIds);
}
