/*
 * Fetches one dresser's profile by id and passes the response data to the view. The request runs
 * on the IO scheduler and its callbacks run on the main thread. The subscription is kept in a
 * CompositeSubscription, which unsubscribe clears before detaching the view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.DresserInfoResponse;
import cn.com.zallazo.nguser.presenter.contract.DresserWorksContract;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DresserWorksPresenter implements DresserWorksContract.Presenter {

    public static final String TAG = DresserWorksPresenter.class.getSimpleName();

    DresserWorksContract.View mTasksView;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public DresserWorksPresenter(DresserWorksContract.View tasksView) {

        mSubscriptions = new CompositeSubscription();

        if (tasksView == null)
            throw new NullPointerException("tasksView cannot be null!");

        mTasksView = tasksView;
        // Gives the view this presenter so it can call loadDresserInfo.
        mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadDresserInfo(String id, String token) {
        // The model takes the id first and the token second.
        Subscription subscription = OtherModel.getInstance().getDresserInfo(id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<DresserInfoResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is reported through the same callback, and the Throwable
                        // is not passed on.
                        mTasksView.showDresserInfoError();
                    }

                    @Override
                    public void onNext(APIResponse<DresserInfoResponse> dresserInfoResponse) {
                        // The data field is handed to the view as is, with no null or empty check.
                        DresserInfoResponse response = dresserInfoResponse.data;
                        mTasksView.showDresserInfo(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Cancels any pending profile request before the view is released.
        mSubscriptions.clear();
        mTasksView = null;
    }
}
