/*
 * Fetches the order count through MeModel and passes the payload to MeContrat.View. Each request
 * is tracked in a CompositeSubscription so unsubscribe can cancel them all and release the view.
 * Unlike LoginPresenter, the constructor carries no @Inject.
 */
package cn.com.zallazo.nguser.main.me;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MePresenter implements MeContrat.Presenter {
    MeContrat.View mTasksView;

    // RxJava
    @NonNull
    private CompositeSubscription mSubscriptions;

    public MePresenter(MeContrat.View view) {
        mSubscriptions = new CompositeSubscription();
        // The null check runs before setPresenter, which is the first use of the view.
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.mTasksView = view;
        this.mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests but leaves the composite open for new ones.
        mSubscriptions.clear();
        // 消除界面引用，防止内存泄漏
        mTasksView = null;
    }

    @Override
    public void getOrderNum(String accessToken) {
        Observable<APIResponse<OrderNumResponse>> orderNum = MeModel.getInstance().getOrderNum(accessToken);
        Subscription subscribe = CoreUtil.subscribe(orderNum, new NormalSubscriber<APIResponse<OrderNumResponse>>(mTasksView) {
            @Override
            public void onNext(APIResponse<OrderNumResponse> orderNumResponse) {
                // data is passed on without a null check, so the view receives null when the
                // response has no payload.
                mTasksView.showOrderNum(orderNumResponse.data);
            }
        });
        mSubscriptions.add(subscribe);
    }

}
