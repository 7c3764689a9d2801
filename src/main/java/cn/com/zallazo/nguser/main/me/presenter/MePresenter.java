/*
 * Fetches the order counts, profile and unread message counts for one user and feeds them to the
 * view. Each request takes an Observable from the MeModel singleton and subscribes through
 * CoreUtil with a NormalSubscriber on the current view. Each Subscription is stored in one
 * CompositeSubscription, which unsubscribe cancels in one step before dropping the view. The three
 * requests do not depend on each other and may be called in any order.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.gson.model.MessageCountModel;
import cn.com.zallazo.nguser.main.me.MeModel;
import cn.com.zallazo.nguser.main.me.OrderNumResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MePresenter implements MeContract.Presenter {

    MeContract.View mTasksView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public MePresenter(MeContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        // Rejects a null view before it is stored, since every callback calls methods on it.
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        mTasksView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // After this, RxJava unsubscribes any Subscription added to the composite at once, so
        // later requests are cancelled immediately.
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
        this.mTasksView = null;
    }

    @Override
    public void getOrderNum(String userId) {
        final Observable<APIResponse<OrderNumResponse>> observable = MeModel.getInstance().getOrderNum(userId);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<OrderNumResponse>>(mTasksView) {
            @Override
            public void onNext(APIResponse<OrderNumResponse> orderNumResponseAPIResponse) {
                OrderNumResponse orderNumResponse = orderNumResponseAPIResponse.data;
                // A missing data body skips the update entirely, so the view is not called.
                if (orderNumResponse != null) {
                    int waitPay = orderNumResponse.getWaitPay();
                    int waitReceive = orderNumResponse.getWaitReceive();
                    int waitSay = orderNumResponse.getWaitSay();
                    int waitSend = orderNumResponse.getWaitSend();

                    // The four pending counts are shown as one total; waitPay 2, waitReceive 1,
                    // waitSay 0 and waitSend 3 give showOrderNum(6).
                    mTasksView.showOrderNum(waitPay + waitReceive + waitSay + waitSend);

                }
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getUserInfo(String userId) {
        final Observable<APIResponse<UserInfo>> observable = MeModel.getInstance().getUserInfo(userId);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<UserInfo>>(mTasksView) {
            @Override
            public void onNext(APIResponse<UserInfo> userInfoAPIResponse) {
                // The data body is passed through as is, with no null check, so the view must
                // accept a null UserInfo.
                mTasksView.showUserInfo(userInfoAPIResponse.data);
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getUnReadMsgNum(String userId) {
        final Observable<APIResponse<MessageCountModel.DataEntity>> observable = MeModel.getInstance().getUnReadMsgNum(userId);


        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<MessageCountModel.DataEntity>>(mTasksView) {
            @Override
            public void onNext(APIResponse<MessageCountModel.DataEntity> dataEntityAPIResponse) {
                MessageCountModel.DataEntity dataEntity = dataEntityAPIResponse.data;
                if (dataEntity != null) {
                    int postMsgCount = dataEntity.getPostMsgCount();
                    int systemMsgCount = dataEntity.getSystemMsgCount();

                    // Post and system messages are shown as one unread total; 4 post messages and
                    // 1 system message show 5. With no data body nothing is shown.
                    mTasksView.showUnReadMsg(postMsgCount + systemMsgCount);
                }
            }
        });

        mSubscriptions.add(subscription);
    }
}
