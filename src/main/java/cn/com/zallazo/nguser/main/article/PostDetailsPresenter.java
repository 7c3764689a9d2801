package cn.com.zallazo.nguser.main.article;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.model.RewardModel;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.reportPostApi;

import rx.android.b.a;
import rx.bk;
import rx.bl;
import rx.co;
import rx.h.c;
import rx.a.aa;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class PostDetailsPresenter implements PostDetailsContract.Presenter {

    PostDetailsContract.View view;

    /**
     * Every request below adds its subscription here, so that unsubscribe() can reach all calls
     * still in flight.
     */
    @NonNull
    private c mSubscriptions;

    /**
     * Each presenter creates and owns its own RewardModel, while the other models are reached
     * through getInstance().
     */
    private RewardModel rewardModel;

    /**
     * The null check runs before any field is set, so a null view fails here and is never handed a
     * presenter.
     */
    public PostDetailsPresenter(PostDetailsContract.View view) {
        mSubscriptions = new c();

        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }

        rewardModel = new RewardModel();

        this.view = view;

        // This is the last step so that the view gets a presenter whose fields are already set.
        view.setPresenter(this);
    }

    /**
     * Nothing is loaded when the view subscribes; each request starts only when the view calls one
     * of the methods below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.a();
    }


    @Override
    public void getArticlePostDetail(String token, String user_id, String article_id, int post_id) {

        // The post_id is an int here, while the comment calls take it as a String.
        co subscription = CoreUtil.subscribe(ArticleModel.getInstance().getArticlePostDetail(token, user_id, article_id, post_id), new NormalSubscriber<APIResponse<ArticlesPostDetailResponse>>(view) {
            @Override
            public void onNext(APIResponse<ArticlesPostDetailResponse> tApiResponse) {
                // A response with null data is dropped without telling the view;
                // showLoadArticlePostDetailError is shown only when the stream fails.
                if (tApiResponse.data != null) {
                    view.showArticlePostDetail(tApiResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The default NormalSubscriber handling runs first, then the screen-specific error
                // state.
                super.onError(e);
                view.showLoadArticlePostDetailError();
            }

        });

        mSubscriptions.a(subscription);
    }

    /**
     * This shares its request with getComments but sends the result to refreshCommentList. It has
     * no onError override, so a failure gets only the default NormalSubscriber handling and no
     * comment-list error state.
     */
    @Override
    public void refreshComments(String token, String user_id, String article_id, String post_id, String page, String limits) {

        bk observable = ArticleModel.getInstance().getComments(token, user_id, article_id, post_id, page, limits);
        NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>> subscriber =
                new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>>(view) {
                    @Override
                    public void onNext(APIResponse<ArticlesOrVideosCommentListResponse> tApiResponse) {
                        if (tApiResponse.data != null) {
                            view.refreshCommentList(tApiResponse.data);
                        }
                    }
                };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Unlike refreshComments, this adds showLoadCommentsError on failure.
     */
    @Override
    public void getComments(String token, String user_id, String article_id, String post_id, String page, String limits) {

        co subscription = CoreUtil.subscribe(ArticleModel.getInstance().getComments(token, user_id, article_id, post_id, page, limits), new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>>(view) {
            @Override
            public void onNext(APIResponse<ArticlesOrVideosCommentListResponse> tApiResponse) {
                if (tApiResponse.data != null) {
                    view.showCommentList(tApiResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoadCommentsError();
            }

        });

        mSubscriptions.a(subscription);
    }

    @Override
    public void saveComment(String token, String post_id, String user_id, String content) {

        // This chain is built by hand instead of through CoreUtil.subscribe, so a failure goes
        // straight to showSaveCommentError with no NormalSubscriber handling.
        co subscription = ArticleModel.getInstance().saveComment(token, post_id, user_id, content)
                .b(rx.e.c.e())
                .e(new aa<APIResponse<ArticlesOrVideosCommentListResponse.Comments>, ArticlesOrVideosCommentListResponse.Comments>() {
                    @Override
                    public ArticlesOrVideosCommentListResponse.Comments call(APIResponse<ArticlesOrVideosCommentListResponse.Comments> tApiResponse) {
                        // If data is null, showSaveCommentSuccess receives null.
                        return tApiResponse.data;
                    }
                })
                .a(a.a())
                .a(new rx.a.c<ArticlesOrVideosCommentListResponse.Comments>() {
                    @Override
                    public void call(ArticlesOrVideosCommentListResponse.Comments comments) {
                        view.showSaveCommentSuccess(comments);
                    }
                }, new rx.a.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showSaveCommentError();
                    }
                });

        mSubscriptions.a(subscription);
    }

    @Override
    public void replyComment(String token, final String comment_id, String from_user_id, String content, String to_user_id) {
        bk observable = ArticleModel.getInstance().replyComment(token, comment_id, from_user_id, content, to_user_id);
        NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>> subscriber = new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>>(view) {
            @Override
            public void onNext(APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply> tApiResponse) {
                // The data is passed on without a null check.
                view.showReplyCommentSuccess(tApiResponse.data, comment_id);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void deleteComment(String token, final String commentId) {

        bk observable = ArticleModel.getInstance().deleteComment(token, commentId);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                // The response body is ignored; the view gets the id it asked to delete.
                view.showDeleteCommentSuccess(commentId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void deleteReply(String token, final String replyId) {

        bk observable = ArticleModel.getInstance().deleteReply(token, replyId);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                view.showDeleteReplySuccess(replyId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void reportComment(String token, String commentId, String reason) {

        bk observable = ArticleModel.getInstance().report(token, commentId, reason);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                view.showReportCommentSuccess();
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * The postId is a String here, while reportPost takes a long.
     */
    @Override
    public void deletePost(String token, int communityId, String postId) {

        co subscription = OtherModel.getInstance().deletePost(token, communityId, postId)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new bl<APIResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is shown as ApiException.networkDownException, whatever e
                        // holds.
                        view.showDeletePostFailed(ApiException.networkDownException);
                    }

                    @Override
                    public void onNext(APIResponse<Void> state) {
                        view.showDeletePostSuccess();
                    }
                });
        mSubscriptions.a(subscription);
    }

    /**
     * userId and seedId are final but only seedProductId is used in the callback.
     */
    @Override
    public void collectProduct(String token, final String seedProductId, final long userId, final int seedId) {

        bk observable = ArticleModel.getInstance().collectProduct(token, seedProductId, userId, seedId);
        NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
            @Override
            public void onNext(APIResponse<SeedResponse> tApiResponse) {
                view.showCollectProductSuccess(tApiResponse.data, seedProductId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void deleteCollectProduct(String token, final String seedProductId) {

        bk observable = ArticleModel.getInstance().deleteCollectProduct(token, seedProductId);
        NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
            @Override
            public void onNext(APIResponse<SeedResponse> tApiResponse) {
                // The SeedResponse is ignored; only the id passed in is handed back.
                view.showDeleteCollectProductSuccess(seedProductId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));

    }

    @Override
    public void collectPost(String token, String communityModelId, String personRoleModelId, String communityPostModelId) {

        bk observable = ArticleModel.getInstance().collectPost(token, communityModelId, personRoleModelId, communityPostModelId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                // collectPost passes no id to the view, unlike collectWork and praiseComment, so
                // the view has to work out which post this was.
                view.showCollectPostSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * communityModelId is final but never read in the callback.
     */
    @Override
    public void praisePost(String token, final String communityModelId, String personRoleModelId, String communityPostModelId) {

        bk observable = ArticleModel.getInstance().praisePost(token, communityModelId, personRoleModelId, communityPostModelId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showPraisePostSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void praiseComment(String token, final String commentId, String accountId) {

        bk observable = ArticleModel.getInstance().praiseComment(token, commentId, accountId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showPraiseCommentSuccess(tApiResponse.data, commentId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void collectWork(String token, final String communityWorksId) {
        bk observable = ArticleModel.getInstance().collectWork(token, communityWorksId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showCollectWorkSuccess(tApiResponse.data, communityWorksId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void cancelCollectWork(String token, final String communityWorksId) {
        bk observable = ArticleModel.getInstance().cancelCollectWork(token, communityWorksId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                // The AddScoreResponse is ignored here, unlike collectWork, which forwards it.
                view.showCancelCollectWorkSuccess(communityWorksId);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void reportPost(String token, long postId, long friendId) {
        // This goes through RetrofitHelper.createApi instead of ArticleModel, and the String
        // payload is discarded.
        bk observable = RetrofitHelper.createApi(reportPostApi.class).reportPost(token, postId, friendId);
        NormalSubscriber<APIResponse<String>> subscriber = new NormalSubscriber<APIResponse<String>>(view) {
            @Override
            public void onNext(APIResponse<String> tApiResponse) {
                view.showReportPostSuccess();
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void addFollowUser(String token, int friendAccountId) {
        // Success and failure each map to one view call, and no NormalSubscriber is involved.
        co subscription = ArticleModel.getInstance().addFollowUser(token, friendAccountId)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new rx.a.c<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> tApiResponse) {
                        view.showAddFollowUserSuccess();
                    }
                }, new rx.a.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showAddFollowUserError();
                    }
                });


        mSubscriptions.a(subscription);
    }

    @Override
    public void removeFollowUser(String token, int friendAccountId) {
        // This mirrors addFollowUser but calls cancelFollowUser on the model.
        co subscription = ArticleModel.getInstance().cancelFollowUser(token, friendAccountId)
                .b(rx.e.c.e())
                .a(a.a())
                .a(new rx.a.c<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> tApiResponse) {
                        view.showCancelFollowUserSuccess();
                    }
                }, new rx.a.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showCancelFollowUserError();
                    }
                });


        mSubscriptions.a(subscription);
    }

    @Override
    public void toRewardPage(long postId, long userId) {
        bk observable = rewardModel.toRewardPage(postId, userId);
        NormalSubscriber<APIResponse<PostReward>> subscriber = new NormalSubscriber<APIResponse<PostReward>>(view) {
            @Override
            public void onNext(APIResponse<PostReward> tApiResponse) {
                // The data is passed on without a null check.
                view.showToRewardPageSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.a(CoreUtil.subscribe(observable, subscriber));
    }

}
