/*
 * Gives the post detail feature one shared entry point to its HTTP endpoints. A lazily created
 * singleton builds the ArticleApis Retrofit proxy once through RetrofitHelper. Every method passes
 * its arguments unchanged to the interface method of the same name and returns that Observable,
 * with no caching, mapping or error handling. With the Retrofit RxJava adapter a request is sent
 * only when the Observable is subscribed, so threading is left to the subscriber.
 */
package cn.com.zallazo.nguser.main.article;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;

import rx.Observable;

/**
 * The class is package-private, so only code in this package can reach it, and with a private
 * constructor getInstance is the only way to get an instance.
 */
class ArticleModel {
    /**
     * Null until the first getInstance call, then holds the one shared instance.
     */
    private static ArticleModel articleModel;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static ArticleModel getInstance(){
        if(articleModel==null){
            synchronized (ArticleModel.class){
                if(articleModel==null){
                    articleModel = new ArticleModel();
                }
            }
        }
        return articleModel;
    }

    /**
     * Retrofit-generated implementation of ArticleApis, assigned once in the constructor and
     * reused by every request method.
     */
    private ArticleApis articleApis;

    private ArticleModel(){
        articleApis = RetrofitHelper.createApi(ArticleApis.class);
    }

    /**
     * 收藏商品
     */
    Observable<APIResponse<SeedResponse>> collectProduct(String accessToken, String seedProductId,
                                                 long targetId, int targetType){
        // targetId and targetType go out as numeric form fields (long and int), while most other
        // endpoints here take strings.
        return articleApis.collectProduct(accessToken,seedProductId, targetId, targetType);
    }

    /**
     * 取消收藏商品
     */
    public Observable<APIResponse<SeedResponse>> deleteCollectProduct(String accessToken, String seedProductIds) {
        // seedProductIds is passed as one string in one form field, so the caller must build any
        // combined form of several ids.
        return articleApis.deleteCollectProduct(accessToken,seedProductIds);
    }

    /**
     * 获取文章视频详情
     */
    Observable<APIResponse<ArticlesPostDetailResponse>> getArticlePostDetail(String accessToken,
                                                                     String postId,
                                                                     String postType,
                                                                     int isCountViewNum) {
        // isCountViewNum is the only int query parameter of this request; the other three go out
        // as strings.
        return articleApis.getArticlePostDetail(accessToken,postId,postType,isCountViewNum);
    }

    /**
     * 获取文章视频评论
     */
    public Observable<APIResponse<ArticlesOrVideosCommentListResponse>> getComments(String accessToken,
                                                                            String postId,
                                                                            String postType,
                                                                            String page,
                                                                            String num,
                                                                            String queryTime) {
        // page, num and queryTime are passed through as strings without parsing, so the caller
        // does any paging arithmetic.
        return articleApis.getComments(accessToken, postId, postType, page, num, queryTime);

    }

    /**
     * 评论贴子
     */
    public Observable<APIResponse<ArticlesOrVideosCommentListResponse.Comments>> saveComment(String accessToken,
                                                                                     String postId, String postType, String content) {
        return articleApis.saveComment(accessToken, postId, postType, content);

    }

    /**
     * 回复评论
     */
    public Observable<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>> replyComment(String accessToken,
                                                                                            String commentId,
                                                                                            String replyId,
                                                                                            String replyType,
                                                                                            String content) {
        // Resolves to a single Reply nested in Comments, not to a list.
        return articleApis.replyComment(accessToken, commentId, replyId, replyType, content);
    }

    /**
     * 删除评论
     */
    public Observable<APIResponse<Void>> deleteComment(String accessToken, String commentId) {
        return articleApis.deleteComment(accessToken, commentId);
    }

    /**
     * 删除回复
     */
    public Observable<APIResponse<Void>> deleteReply(String accessToken, String replyId) {
        return articleApis.deleteReply(accessToken, replyId);

    }

    /**
     * 举报
     */
    public Observable<APIResponse<Void>> report(String accessToken, String targetId, String targetType) {
        return articleApis.report(accessToken, targetId, targetType);
    }

    /**
     * 文章视频 收藏 取消收藏
     */
    public Observable<APIResponse<AddScoreResponse>> collectPost(String accessToken, String postId, String postType, String flag) {
        // A single method with a flag argument serves both directions; the flag value is forwarded
        // as given.
        return articleApis.collectPost(accessToken, postId, postType, flag);
    }

    /**
     * 文章视频 点赞 取消点赞
     */
    public Observable<APIResponse<AddScoreResponse>> praisePost(String accessToken, String postId, String postType, String flag) {
        return articleApis.praisePost(accessToken, postId, postType, flag);
    }

    /**
     * 给评论点赞
     */
    public Observable<APIResponse<AddScoreResponse>> praiseComment(String accessToken, String commentId, String status) {
        return articleApis.praiseComment(accessToken, commentId, status);
    }

    /**
     * 收藏作品
     */
    public Observable<APIResponse<AddScoreResponse>> collectWork(String accessToken, String workId) {
        return articleApis.collectWork(accessToken, workId);
    }

    /**
     * 取消收藏作品
     */
    public Observable<APIResponse<AddScoreResponse>> cancelCollectWork(String accessToken, String workId) {
        return articleApis.cancelCollectWork(accessToken, workId);
    }

    /**
     * 关注用户
     */
    public Observable<APIResponse<Void>> addFollowUser(String accessToken, int followedUserId) {
        // followedUserId is an int, so it is always sent; Retrofit leaves a form field out only
        // when its value is null.
        return articleApis.addFollowUser(accessToken, followedUserId);
    }

    /**
     * 取消关注用户
     */
    public Observable<APIResponse<Void>> cancelFollowUser(String accessToken, int followedUserId) {
        return articleApis.cancelFollowUser(accessToken, followedUserId);
    }
}
