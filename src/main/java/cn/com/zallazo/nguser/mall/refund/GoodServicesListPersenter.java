/*
 * Fetches pages of service orders from RefundModel and decides which view callback each answer
 * becomes. Both request methods issue the same model call and add their subscription to one
 * CompositeSubscription. They differ only in how an empty page is reported: a first page reports
 * the empty state, a further page reports the end of the list. After unsubscribe, every pending
 * request is cancelled and the presenter holds no view.
 */
package cn.com.zallazo.nguser.mall.refund;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.RefundModel;
import cn.com.zallazo.nguser.mall.business.response.GoodServicesResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class GoodServicesListPersenter implements GoodServiceListContract.Presenter {

    private CompositeSubscription mSubscriptions;

    GoodServiceListContract.View view;

    /**
     * Throws before storing a null view, then registers itself with the view so that the view
     * holds its presenter once construction ends.
     */
    GoodServicesListPersenter(GoodServiceListContract.View view) {
        mSubscriptions = new CompositeSubscription();
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) mSubscriptions.clear();
        view = null;
    }

    @Override
    public void getGoodServicesList(String token, int pageIndex, int pageSize) {
        Observable observerable = RefundModel.getInstance().getAllServiceItem(token, pageIndex, pageSize);

        mSubscriptions.add(CoreUtil.subscribe(observerable,
                new NormalSubscriber<APIResponse<List<GoodServicesResponse>>>(view) {
                    @Override
                    public void onNext(APIResponse<List<GoodServicesResponse>> apiResponse) {
                        List<GoodServicesResponse> list = apiResponse.data;
                        // An empty first page becomes the empty state rather than a list: zero
                        // items show the empty view, three items show the list.
                        if (list.isEmpty()) {
                            GoodServicesListPersenter.this.view.showLoadEmpty();
                        } else {
                            GoodServicesListPersenter.this.view.showGoodServicesList(list);
                        }
                    }
                }));
    }

    @Override
    public void getGoodServicesListMore(String token, int pageIndex, int pageSize) {
        Observable observerable = RefundModel.getInstance().getAllServiceItem(token, pageIndex, pageSize);

        mSubscriptions.add(CoreUtil.subscribe(observerable,
                new NormalSubscriber<APIResponse<List<GoodServicesResponse>>>(view) {
                    @Override
                    public void onNext(APIResponse<List<GoodServicesResponse>> apiResponse) {
                        List<GoodServicesResponse> list = apiResponse.data;
                        // An empty further page means the end of the list, so the view is told
                        // there is no more instead of receiving zero rows.
                        if (list.isEmpty()) {
                            GoodServicesListPersenter.this.view.showLoadNoMore();
                        } else {
                            GoodServicesListPersenter.this.view.showGoodServicesListMore(list);
                        }
                    }
                }));
    }
}
