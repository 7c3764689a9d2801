/*
 * Defines both sides of a view-presenter pair for the post detail screen. Every Presenter method
 * returns void, so results reach the screen only through View callbacks. Each View operation has a
 * success callback and usually an error callback as well. Many success callbacks also take the id
 * that was sent, such as commentId, replyId, workId or seedProductId, so the view can update the
 * right item without reading the id from the response.
 */
package cn.com.zallazo.nguser.main.article;

import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface PostDetailsContract {
    /**
     * BaseView is parameterized with this contract's own Presenter type.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 种子商品收藏成功回调
         */
        void showCollectProductSuccess(SeedResponse seedResponse, String seedProductId);
        /**
         * 种子商品收藏失败回调
         */
        void showCollectProductError();
        /**
         * 种子商品取消收藏失败回调
         */
        void showDeleteCollectProductError();

        /**
         * 种子商品取消收藏成功回调
         */
        void showDeleteCollectProductSuccess(String seedProductId);

        void showArticlePostDetail(ArticlesPostDetailResponse response);

        void showLoadArticlePostDetailError();

        /**
         * showCommentList and refreshCommentList take the same response type, so the view can
         * handle a first load and a reload differently.
         */
        void showCommentList(ArticlesOrVideosCommentListResponse response);

        void refreshCommentList(ArticlesOrVideosCommentListResponse response);

        void showDeletePostSuccess();

        /**
         * This failure callback receives the ApiException, while most error callbacks here take no
         * argument.
         */
        void showDeletePostFailed(ApiException e);

        void showSaveCommentSuccess(ArticlesOrVideosCommentListResponse.Comments response);

        void showSaveCommentError();

        void showLoadCommentsError();

        /**
         * commentId comes back with the new Reply so the view can attach the reply under the right
         * comment.
         */
        void showReplyCommentSuccess(ArticlesOrVideosCommentListResponse.Comments.Reply response, String commentId);

        void showReplyCommentError();

        void showDeleteCommentSuccess(String commentId);

        void showDeleteCommentError();

        void showDeleteReplySuccess(String replyId);

        void showDeleteReplyError();

        /**
         * AddScoreResponse is the result type for collecting and praising posts, praising comments
         * and collecting works.
         */
        void showCollectPostSuccess(AddScoreResponse response);

        void showCollectPostError();

        void showPraisePostSuccess(AddScoreResponse response);

        void showPraisePostError();

        void showPraiseCommentSuccess(AddScoreResponse response, String commentId);

        void showPraiseCommentError();

        void showCollectWorkSuccess(AddScoreResponse response, String workId);

        void showCollectWorkError();

        void showCancelCollectWorkSuccess(String workId);

        void showCancelCollectWorkError();

        void showAddFollowUserSuccess();

        void showAddFollowUserError();

        void showCancelFollowUserSuccess();

        void showCancelFollowUserError();

        void showReportCommentSuccess();

        void showReportPostSuccess();

        /**
         * Takes the ApiException so the view can show why the report request failed.
         */
        void showReportCommentError(ApiException thb);

        /**
         * No error counterpart is declared for the reward page.
         */
        void showToRewardPageSuccess(PostReward postRewardMode);
    }

    /**
     * Most methods take the same arguments, in the same order, as the ArticleModel method of the
     * same name.
     */
    interface Presenter extends BasePresenter{

        /**
         * Takes postId and reportType as long, while ArticleModel.report and reportComment take
         * string ids and types.
         */
        void reportPost(String accessToken, long postId, long reportType);
        /**
         * 种子商品收藏
         */
        void collectProduct(String accessToken, String seedProductId, long targetId, int targetType);


        /**
         * 种子商品取消收藏
         */
        void deleteCollectProduct(String accessToken, String seedProductIds);


        void getArticlePostDetail(String accessToken,
                                        String postId, String postType, int isCountViewNum);


        void deletePost(String accessToken,int userId, String postType);

        void getComments(String accessToken,
                                    String postId, String postType, String page, String num, String queryTime);

        /**
         * Takes the same six arguments as getComments, with page, count and query time still as
         * strings.
         */
        void refreshComments(String accessToken,
                                            String postId, String postType, String page, String num, String queryTime);

        void saveComment(String accessToken, String postId, String postType, String content);

        void replyComment(String accessToken,
                                         String commentId, String replyId, String replyType, String content);

        void deleteComment(String accessToken, String commentId);

        void deleteReply(String accessToken, String replyId);

        void collectPost(String accessToken, String postId, String postType, String flag);

        void praisePost(String accessToken, String postId, String postType, String flag);

        void praiseComment(String accessToken, String commentId, String status);

        void collectWork(String accessToken, String workId);

        void cancelCollectWork(String accessToken, String workId);

        void addFollowUser(String accessToken, int followedUserId);

        /**
         * Named removeFollowUser, while the model and View use the cancelFollowUser name; its
         * arguments match ArticleModel.cancelFollowUser.
         */
        void removeFollowUser(String accessToken, int followedUserId);

        void reportComment(String accessToken, String targetId, String targetType);

        /**
         * The only operation here that takes no access token.
         */
        void toRewardPage(long postId,long toUserId);
    }
}
