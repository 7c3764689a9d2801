/*
 * Handles two actions on a video post screen: reporting the post through a Retrofit API and
 * fetching reward data through a RewardModel created once per presenter. Each action passes its
 * Observable to CoreUtil.subscribe with a NormalSubscriber bound to the view. The returned
 * subscriptions are kept in one CompositeSubscription, which unsubscribe clears before dropping
 * the view.
 */
package cn.com.zallazo.nguser.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.model.RewardModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.contract.VideoPostDetailContract;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class VideoPostDetailPresenter implements VideoPostDetailContract.Presenter {

    private CompositeSubscription mSubscriptions;
    private RewardModel rewardModel;

    VideoPostDetailContract.View mView;

    public VideoPostDetailPresenter(VideoPostDetailContract.View view) {
        this.mSubscriptions = new CompositeSubscription();
        if (view == null) {
            throw new NullPointerException("VideoPostDetailContract.View cannot be null");
        }
        rewardModel = new RewardModel();
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        mView = null;
    }

    @Override
    public void reportPost(String accessToken, long postId, long postType) {
        // The API proxy is built on each call rather than stored in a field.
        reportPostApi api = RetrofitHelper.createApi(reportPostApi.class);
        Observable<APIResponse<String>> observable = api.reportPost(accessToken, postId, postType);
        // Only onNext is overridden, so any other outcome is left to NormalSubscriber, which is
        // given the view.
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<String>>(mView) {
            @Override
            public void onNext(APIResponse<String> response) {
                mView.showReportPostSuccess();
            }
        }));
    }

    @Override
    public void toRewardPage(long postId, long postType) {
        Observable<APIResponse<PostReward>> observable = rewardModel.toRewardPage(postId, postType);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<PostReward>>(mView) {
            @Override
            public void onNext(APIResponse<PostReward> response) {
                // The PostReward payload goes to the view unchanged.
                mView.showToRewardPageSuccess(response.data);
            }
        }));
    }
}
