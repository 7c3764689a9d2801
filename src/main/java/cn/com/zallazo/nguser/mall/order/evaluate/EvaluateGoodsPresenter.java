/*
 * Fetches an order's goods awaiting evaluation from OrderModel and turns each result into a call
 * on the view. A first page goes to showEvaluateGoods or showLoadEmpty, and a later page goes to
 * showEvaluateGoodsMore or showLoadNoMore. Each request's subscription is added to one
 * CompositeSubscription and stays there until unsubscribe clears them all and drops the view.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

class EvaluateGoodsPresenter implements EvaluateGoodsContract.Presenter {
    EvaluateGoodsContract.View view;
    private CompositeSubscription mSubscriptions;


    EvaluateGoodsPresenter(EvaluateGoodsContract.View view) {
        mSubscriptions = new CompositeSubscription();
        if (view == null){
            throw new NullPointerException("EvaluateGoodsContract.View cannot be null!");
        }
        this.view = view;
        // Registers itself with the view, which is how the activity gets its presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null){
            // Unsubscribes every request made so far, so their onNext no longer runs once view is
            // null.
            mSubscriptions.clear();
        }
        this.view = null;
    }

    @Override
    public void getEvaluateGoods(String token, long orderId, int page, int size) {
        Observable<APIResponse<ArrayList<GoodResponse>>> observable = OrderModel.getInstance().getOrderCommentGoods(token,orderId,page,size);
        NormalSubscriber<APIResponse<ArrayList<GoodResponse>>> subscriber = new NormalSubscriber<APIResponse<ArrayList<GoodResponse>>>(view) {
            @Override
            public void onNext(APIResponse<ArrayList<GoodResponse>> goodsAPIResponse) {
                // An empty first page goes to the empty state rather than to an empty list.
                if (goodsAPIResponse.data.isEmpty()){
                    view.showLoadEmpty();
                }else {
                    view.showEvaluateGoods(goodsAPIResponse.data);
                }
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable,subscriber));
    }

    @Override
    public void getMoreEvaluateGoods(String token, long orderId, int page, int size) {
        Observable<APIResponse<ArrayList<GoodResponse>>> observable = OrderModel.getInstance().getOrderCommentGoods(token,orderId,page,size);
        NormalSubscriber<APIResponse<ArrayList<GoodResponse>>> subscriber = new NormalSubscriber<APIResponse<ArrayList<GoodResponse>>>(view) {
            @Override
            public void onNext(APIResponse<ArrayList<GoodResponse>> goodsAPIResponse) {
                List<GoodResponse> goodses = goodsAPIResponse.data;
                // Here an empty page means the end of the list, not an empty order, so the view
                // keeps its rows and only reports that there is no more.
                if (goodses.isEmpty()){
                    view.showLoadNoMore();
                }else {
                    view.showEvaluateGoodsMore(goodses);
                }
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable,subscriber));
    }
}
