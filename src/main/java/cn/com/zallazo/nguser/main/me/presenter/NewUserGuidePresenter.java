/*
 * Loads the new-comer task data for a user and submits a task's pumpkinCoin request, reporting
 * both results to the view. Both calls go through the MeModel singleton and CoreUtil. Their
 * Subscriptions share one CompositeSubscription, which unsubscribe cancels before dropping the
 * view.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.me.MeModel;
import cn.com.zallazo.nguser.main.me.NewComerTaskResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NewUserGuidePresenter implements NewUserGuideContract.Presenter {

    NewUserGuideContract.View view;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public NewUserGuidePresenter(NewUserGuideContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        // Rejects a null view before it is stored, since both callbacks call methods on it.
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }

        this.view = tasksView;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        mSubscriptions.clear();
        this.view = null;
    }

    @Override
    public void loadTask(String userId) {
        Observable<APIResponse<NewComerTaskResponse>> observable = MeModel.getInstance().getNewComerTask(userId);


        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<NewComerTaskResponse>>(view) {
            @Override
            public void onNext(APIResponse<NewComerTaskResponse> newComerTaskResponseAPIResponse) {
                NewComerTaskResponse response = newComerTaskResponseAPIResponse.data;
                // A null data body is ignored, so the view is never asked to show a missing task.
                if (response != null) {
                    view.showTask(response);
                }
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getValues(String userId, final String taskType, final String pumpkinCoin) {
        // The response has no body, so success is signalled only by onNext being called.
        Observable<APIResponse<Void>> observable = MeModel.getInstance().getNewComerTaskPumpkinCoin(userId, taskType, pumpkinCoin);

        Subscription subscription = CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> voidAPIResponse) {
                // Echoes the caller's own taskType and pumpkinCoin, captured through the final
                // parameters, because the response carries no values of its own.
                view.getValuesSuccess(taskType, pumpkinCoin);
            }
        });

        mSubscriptions.add(subscription);


    }
}
