/*
 * Loads the welfare page's data for a FoundWelfareContract.View. The constructor creates
 * FoundModel and registers itself through setPresenter. Each getPageTopInfo call adds one request
 * to a shared CompositeSubscription, and the result's data goes to showWelfare. unsubscribe clears
 * the subscription and drops the view.
 */
package cn.com.zallazo.nguser.main.found.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.main.found.business.model.FoundModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * FoundWelfarePresenter
 */
public class FoundWelfarePresenter implements FoundWelfareContract.Presenter {
    FoundWelfareContract.View mView;
    private FoundModel foundModel;
    private CompositeSubscription subscription = new CompositeSubscription();

    public FoundWelfarePresenter(@NonNull FoundWelfareContract.View view) {
        if (view == null) {
            throw new NullPointerException("FoundWelfareContract.View cannot be null");
        }
        // foundModel must exist before setPresenter, because FoundWelfareFragment.setPresenter
        // calls getPageTopInfo at once.
        foundModel = new FoundModel();
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getPageTopInfo() {
        Observable pageTopInfo = foundModel.getPageTopInfo();
        NormalSubscriber<APIResponse<FoundWelfare>> subscriber = new NormalSubscriber<APIResponse<FoundWelfare>>(mView) {
            @Override
            public void onNext(APIResponse<FoundWelfare> response) {
                // response.data is passed on unchanged, and the fragment's wrapperData
                // dereferences it, so a response without data would fail there.
                FoundWelfarePresenter.this.mView.showWelfare(response.data);
            }
        };

        subscription.add(CoreUtil.subscribe(pageTopInfo, subscriber));
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (subscription != null) {
            subscription.clear();
        }
        // The view reference is dropped here, so a response that slips through later would hit a
        // null mView in onNext.
        mView = null;
    }
}
