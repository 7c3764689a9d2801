/*
 * Loads a user's reward records one page at a time for a given opType and hands them to the view.
 * The presenter owns its own RewardModel, created in the constructor. Both load methods call that
 * model's getRewardRecord with their arguments unchanged. An empty first page shows showLoadEmpty,
 * while an empty later page shows showLoadNoMore. Every Subscription goes into one
 * CompositeSubscription, which unsubscribe cancels before dropping the view.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.article.business.model.RewardModel;
import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RewardRecordPresenter implements RewardRecordContract.Presenter {

    RewardRecordContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions;
    private RewardModel rewardModel;

    public RewardRecordPresenter(RewardRecordContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        if (tasksView == null) {
            // Rejects a null view before it is stored, since both callbacks call methods on it.
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = tasksView;
        view.setPresenter(this);
        // One model per presenter, created after the view link is made and shared by both load
        // methods.
        rewardModel = new RewardModel();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // After this, RxJava unsubscribes any Subscription added to the composite at once, so
        // later loads are cancelled immediately.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
        this.view = null;
    }

    @Override
    public void getRewardRecord(String userId, int pageNo, int pageSize, int opType) {
        final Observable<APIResponse<List<RewardRecordResponse>>> observable = rewardModel.getRewardRecord(userId, pageNo, pageSize, opType);

        final Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<RewardRecordResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<RewardRecordResponse>> listAPIResponse) {
                List<RewardRecordResponse> data = listAPIResponse.data;
                // A null or empty data body on the first page counts as no records at all; a
                // response with 10 entries goes to showRecord instead.
                if (data == null || data.isEmpty()) {
                    view.showLoadEmpty();
                } else {
                    view.showRecord(data);
                }
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getMoreRewardRecord(String userId, int pageNo, int pageSize, int opType) {
        final Observable<APIResponse<List<RewardRecordResponse>>> observable = rewardModel.getRewardRecord(userId, pageNo, pageSize, opType);

        final Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<List<RewardRecordResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<RewardRecordResponse>> listAPIResponse) {
                List<RewardRecordResponse> data = listAPIResponse.data;
                // On a later page the same empty check means the list has run out, so the view
                // gets its no-more state rather than the empty state.
                if (data == null || data.isEmpty()) {
                    view.showLoadNoMore();
                } else {
                    view.showMoreRecord(data);
                }
            }
        });

        // Tracked so that unsubscribe can cancel this page load if it runs before the response
        // arrives.
        mSubscriptions.add(subscription);
    }
}
