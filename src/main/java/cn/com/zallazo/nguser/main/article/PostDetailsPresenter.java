/*
 * Drives a post-detail screen by turning each user action into an RxJava request and pushing the
 * outcome back to the view. Each action method builds an Observable from the shared ArticleModel
 * or OtherModel instance, the presenter's own RewardModel, or a Retrofit API from RetrofitHelper.
 * Most requests are subscribed through CoreUtil.subscribe with a NormalSubscriber that is handed
 * the view. saveComment, deletePost, addFollowUser and removeFollowUser instead subscribe on the
 * io scheduler and observe on the Android main thread themselves. Every Subscription goes into
 * mSubscriptions, so one unsubscribe() call stops all pending requests.
 */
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

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Func1;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class PostDetailsPresenter implements PostDetailsContract.Presenter {

    /**
     * Package-private and assigned once in the constructor; every success and error callback in
     * this class reports to this view.
     */
    PostDetailsContract.View view;

    /**
     * Created as the constructor's first step, before the null check, so it exists even if
     * construction then throws; it collects each request's Subscription so unsubscribe() can
     * cancel them together.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * A per-presenter instance used only by toRewardPage, unlike the ArticleModel and OtherModel
     * instances obtained through getInstance().
     */
    private RewardModel rewardModel;

    /**
     * A null view is rejected with a NullPointerException before any field but mSubscriptions is
     * set. setPresenter is called last, so rewardModel and view are already assigned when the view
     * first gets a reference to this presenter.
     */
    public PostDetailsPresenter(PostDetailsContract.View view) {
        mSubscriptions = new CompositeSubscription();

        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }

        rewardModel = new RewardModel();

        this.view = view;

        view.setPresenter(this);
    }

    /**
     * Starts no request, so nothing loads automatically; the view has to call the load methods
     * such as getArticlePostDetail or getComments itself.
     */
    @Override
    public void subscribe() {

    }

    /**
     * CompositeSubscription.clear() unsubscribes and drops every tracked request but leaves the
     * composite usable, so requests started after this call are still tracked and cancellable.
     */
    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }


    /**
     * A response whose data is null triggers no view call at all, so the screen stays unchanged.
     * On failure the NormalSubscriber's own handling runs first through super.onError, and then
     * the view is told that loading failed.
     */
    @Override
    public void getArticlePostDetail(String token, String user_id, String article_id, int post_id) {

        Subscription subscription = CoreUtil.subscribe(ArticleModel.getInstance().getArticlePostDetail(token, user_id, article_id, post_id), new NormalSubscriber<APIResponse<ArticlesPostDetailResponse>>(view) {
            @Override
            public void onNext(APIResponse<ArticlesPostDetailResponse> tApiResponse) {
                if (tApiResponse.data != null) {
                    view.showArticlePostDetail(tApiResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoadArticlePostDetailError();
            }

        });

        mSubscriptions.add(subscription);
    }

    /**
     * Makes the same ArticleModel.getComments request as getComments, but delivers the list to
     * refreshCommentList instead of showCommentList. There is no onError override here, so a
     * failed refresh gets only NormalSubscriber's default handling and no refresh-specific view
     * call.
     */
    @Override
    public void refreshComments(String token, String user_id, String article_id, String post_id, String page, String limits) {

        // A raw Observable type, so the element type is checked only when the subscriber receives
        // it.
        Observable observable = ArticleModel.getInstance().getComments(token, user_id, article_id, post_id, page, limits);
        NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>> subscriber =
                new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>>(view) {
                    @Override
                    public void onNext(APIResponse<ArticlesOrVideosCommentListResponse> tApiResponse) {
                        if (tApiResponse.data != null) {
                            view.refreshCommentList(tApiResponse.data);
                        }
                    }
                };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * The initial comment load for a page, with paging given by page and limits as strings. Null
     * data is skipped. On failure, super.onError runs before showLoadCommentsError.
     */
    @Override
    public void getComments(String token, String user_id, String article_id, String post_id, String page, String limits) {

        Subscription subscription = CoreUtil.subscribe(ArticleModel.getInstance().getComments(token, user_id, article_id, post_id, page, limits), new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse>>(view) {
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

        mSubscriptions.add(subscription);
    }

    /**
     * Wires the schedulers itself rather than using CoreUtil.subscribe, so no NormalSubscriber or
     * view-level error handling applies; only the two Action1 callbacks below react.
     */
    @Override
    public void saveComment(String token, String post_id, String user_id, String content) {

        Subscription subscription = ArticleModel.getInstance().saveComment(token, post_id, user_id, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<APIResponse<ArticlesOrVideosCommentListResponse.Comments>, ArticlesOrVideosCommentListResponse.Comments>() {
                    @Override
                    public ArticlesOrVideosCommentListResponse.Comments call(APIResponse<ArticlesOrVideosCommentListResponse.Comments> tApiResponse) {
                        return tApiResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ArticlesOrVideosCommentListResponse.Comments>() {
                    @Override
                    public void call(ArticlesOrVideosCommentListResponse.Comments comments) {
                        view.showSaveCommentSuccess(comments);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    // Any error in the chain, from the request or the unwrapping, ends here and is
                    // reported without its cause.
                    @Override
                    public void call(Throwable throwable) {
                        view.showSaveCommentError();
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void replyComment(String token, final String comment_id, String from_user_id, String content, String to_user_id) {
        Observable observable = ArticleModel.getInstance().replyComment(token, comment_id, from_user_id, content, to_user_id);
        NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>> subscriber = new NormalSubscriber<APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply>>(view) {
            @Override
            public void onNext(APIResponse<ArticlesOrVideosCommentListResponse.Comments.Reply> tApiResponse) {
                view.showReplyCommentSuccess(tApiResponse.data, comment_id);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * The response body is ignored. Any onNext counts as success, and the view gets back the id it
     * supplied so it can remove that comment.
     */
    @Override
    public void deleteComment(String token, final String commentId) {

        Observable observable = ArticleModel.getInstance().deleteComment(token, commentId);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                view.showDeleteCommentSuccess(commentId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Mirrors deleteComment for a reply: any onNext counts as success, and replyId is echoed to
     * the view.
     */
    @Override
    public void deleteReply(String token, final String replyId) {

        Observable observable = ArticleModel.getInstance().deleteReply(token, replyId);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                view.showDeleteReplySuccess(replyId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Uses ArticleModel.report with the comment id and reason. Only success reaches the view
     * directly; failure is left to NormalSubscriber.
     */
    @Override
    public void reportComment(String token, String commentId, String reason) {

        Observable observable = ArticleModel.getInstance().report(token, commentId, reason);
        NormalSubscriber<APIResponse<Void>> subscriber = new NormalSubscriber<APIResponse<Void>>(view) {

            @Override
            public void onNext(APIResponse<Void> o) {
                view.showReportCommentSuccess();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Goes through OtherModel rather than ArticleModel and subscribes with a plain Observer, so
     * NormalSubscriber's error handling is bypassed.
     */
    @Override
    public void deletePost(String token, int communityId, String postId) {

        Subscription subscription = OtherModel.getInstance().deletePost(token, communityId, postId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<Void>>() {
                    // Left empty: success is signalled from onNext alone, so completion needs no
                    // view update.
                    @Override
                    public void onCompleted() {

                    }

                    // Every failure is passed to the view as ApiException.networkDownException,
                    // whatever the actual Throwable was.
                    @Override
                    public void onError(Throwable e) {
                        view.showDeletePostFailed(ApiException.networkDownException);
                    }

                    @Override
                    public void onNext(APIResponse<Void> state) {
                        view.showDeletePostSuccess();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Only seedProductId is used in the callback; it is returned with the server's SeedResponse
     * data so the view can mark that product as collected.
     */
    @Override
    public void collectProduct(String token, final String seedProductId, final long userId, final int seedId) {

        Observable observable = ArticleModel.getInstance().collectProduct(token, seedProductId, userId, seedId);
        NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
            @Override
            public void onNext(APIResponse<SeedResponse> tApiResponse) {
                view.showCollectProductSuccess(tApiResponse.data, seedProductId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * The returned SeedResponse is ignored. Success is reported only with the product id the
     * caller passed in.
     */
    @Override
    public void deleteCollectProduct(String token, final String seedProductId) {

        Observable observable = ArticleModel.getInstance().deleteCollectProduct(token, seedProductId);
        NormalSubscriber<APIResponse<SeedResponse>> subscriber = new NormalSubscriber<APIResponse<SeedResponse>>(view) {
            @Override
            public void onNext(APIResponse<SeedResponse> tApiResponse) {
                view.showDeleteCollectProductSuccess(seedProductId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));

    }

    /**
     * The AddScoreResponse data is forwarded unchecked and may be null. Failures fall to
     * NormalSubscriber.
     */
    @Override
    public void collectPost(String token, String communityModelId, String personRoleModelId, String communityPostModelId) {

        Observable observable = ArticleModel.getInstance().collectPost(token, communityModelId, personRoleModelId, communityPostModelId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showCollectPostSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Same shape as collectPost, but calls the praise endpoint and showPraisePostSuccess.
     * communityModelId is final but not used in the callback.
     */
    @Override
    public void praisePost(String token, final String communityModelId, String personRoleModelId, String communityPostModelId) {

        Observable observable = ArticleModel.getInstance().praisePost(token, communityModelId, personRoleModelId, communityPostModelId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showPraisePostSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Returns the score data together with commentId, so the view can tell which comment was
     * praised.
     */
    @Override
    public void praiseComment(String token, final String commentId, String accountId) {

        Observable observable = ArticleModel.getInstance().praiseComment(token, commentId, accountId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showPraiseCommentSuccess(tApiResponse.data, commentId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Unlike the post and product actions, this one overrides onError. super.onError runs first,
     * then showCollectWorkError lets the view reverse any pending collect state.
     */
    @Override
    public void collectWork(String token, final String communityWorksId) {
        Observable observable = ArticleModel.getInstance().collectWork(token, communityWorksId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showCollectWorkSuccess(tApiResponse.data, communityWorksId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showCollectWorkError();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * The AddScoreResponse is ignored on success, and only the work id goes back to the view.
     * Failure runs NormalSubscriber's handling and then showCancelCollectWorkError.
     */
    @Override
    public void cancelCollectWork(String token, final String communityWorksId) {
        Observable observable = ArticleModel.getInstance().cancelCollectWork(token, communityWorksId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> tApiResponse) {
                view.showCancelCollectWorkSuccess(communityWorksId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showCancelCollectWorkError();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Builds the reportPost API through RetrofitHelper.createApi on each call instead of going
     * through a model class. The APIResponse<String> payload is not read.
     */
    @Override
    public void reportPost(String token, long postId, long friendId) {
        Observable observable = RetrofitHelper.createApi(reportPostApi.class).reportPost(token, postId, friendId);
        NormalSubscriber<APIResponse<String>> subscriber = new NormalSubscriber<APIResponse<String>>(view) {
            @Override
            public void onNext(APIResponse<String> tApiResponse) {
                view.showReportPostSuccess();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    /**
     * Uses explicit schedulers and Action1 callbacks, so errors skip NormalSubscriber and go
     * straight to showAddFollowUserError. The response body is not inspected; any emitted item
     * counts as success.
     */
    @Override
    public void addFollowUser(String token, int friendAccountId) {
        Subscription subscription = ArticleModel.getInstance().addFollowUser(token, friendAccountId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> tApiResponse) {
                        view.showAddFollowUserSuccess();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showAddFollowUserError();
                    }
                });


        mSubscriptions.add(subscription);
    }

    /**
     * The counterpart of addFollowUser, calling ArticleModel.cancelFollowUser with the same
     * scheduler and callback arrangement and reporting to the cancel-follow view methods.
     */
    @Override
    public void removeFollowUser(String token, int friendAccountId) {
        Subscription subscription = ArticleModel.getInstance().cancelFollowUser(token, friendAccountId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<APIResponse<Void>>() {
                    @Override
                    public void call(APIResponse<Void> tApiResponse) {
                        view.showCancelFollowUserSuccess();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showCancelFollowUserError();
                    }
                });


        mSubscriptions.add(subscription);
    }

    /**
     * The only request that uses rewardModel. The PostReward data is forwarded unchecked, and
     * failures are left to NormalSubscriber.
     */
    @Override
    public void toRewardPage(long postId, long userId) {
        Observable observable = rewardModel.toRewardPage(postId, userId);
        NormalSubscriber<APIResponse<PostReward>> subscriber = new NormalSubscriber<APIResponse<PostReward>>(view) {
            @Override
            public void onNext(APIResponse<PostReward> tApiResponse) {
                view.showToRewardPageSuccess(tApiResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

}
