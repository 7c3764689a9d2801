/*
 * Drives an order list screen by turning each request into one call on the OrderModel singleton.
 * Each public method wraps the returned Observable in a NormalSubscriber built with the current
 * view and adds the subscription to one shared CompositeSubscription. Successful responses become
 * view calls: paging results become empty or filled list states, and delete or receive results
 * become updates to one row. unsubscribe cancels every tracked request and drops the view, so it
 * belongs at the end of the view's life.
 */
package cn.com.zallazo.nguser.mall.order.orders;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.response.OrderResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class OrdersPresenter implements OrdersContract.Presenter {

    /**
     * Package-visible and non-final because unsubscribe sets it to null; the callbacks read it
     * through OrdersPresenter.this when a response arrives rather than capturing it earlier.
     */
    OrdersContract.View view;

    /**
     * Tracks every in-flight request so unsubscribe can cancel them together; clear() unsubscribes
     * them but leaves the composite open for later add calls.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * A null view is rejected before any state is set, and the closing setPresenter call means
     * constructing the presenter is all a view needs to do to get wired to it.
     */
    OrdersPresenter(OrdersContract.View view) {
        if (view == null) {
            throw new NullPointerException("OrdersContract.View cannot be null!");
        }
        this.mSubscriptions = new CompositeSubscription();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (this.mSubscriptions != null) {
            this.mSubscriptions.clear();
        }
        view = null;
    }

    @Override
    public void getFirstOrders(String token, int status, int pageNum, final int pageSize) {
        Observable<APIResponse<ArrayList<OrderResponse>>> paidNotShipOb = OrderModel.getInstance().getOrders(token, status, pageNum, pageSize);
        NormalSubscriber<APIResponse<ArrayList<OrderResponse>>> ns = new NormalSubscriber<APIResponse<ArrayList<OrderResponse>>>(view) {
            @Override
            public void onNext(APIResponse<ArrayList<OrderResponse>> apiResponse) {
                List<OrderResponse> list = apiResponse.data;
                // On the first page an empty result means there are no orders at all, so the
                // empty-state screen is shown; getMoreOrders treats the same empty result as the
                // end of paging instead.
                if (list.isEmpty()) {
                    OrdersPresenter.this.view.showLoadEmpty();
                } else {
                    OrdersPresenter.this.view.showOrders(list);
                }
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }

    @Override
    public void getMoreOrders(String token, int status, int pageNum, final int pageSize) {
        Observable<APIResponse<ArrayList<OrderResponse>>> paidNotShipOb = OrderModel.getInstance().getOrders(token, status, pageNum, pageSize);
        NormalSubscriber<APIResponse<ArrayList<OrderResponse>>> ns = new NormalSubscriber<APIResponse<ArrayList<OrderResponse>>>(view) {
            @Override
            public void onNext(APIResponse<ArrayList<OrderResponse>> apiResponse) {
                List<OrderResponse> list = apiResponse.data;
                // An empty later page means paging has run out, so the view is told there is no
                // more rather than shown an empty screen.
                if (list.isEmpty()) {
                    OrdersPresenter.this.view.showLoadNoMore();
                } else {
                    OrdersPresenter.this.view.showLoadMore(list);
                }
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }

    @Override
    public void deleteOrder(String token, long orderId, final int position) {
        // The row position is carried unchanged into the callback so the view can remove that row
        // once the server answers; the response body is never read.
        Observable<APIResponse<Void>> paidNotShipOb = OrderModel.getInstance().deleteOrder(token, orderId);
        NormalSubscriber<APIResponse<Void>> ns = new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> apiResponse) {
                OrdersPresenter.this.view.deleteOrder(position);
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }

    @Override
    public void recvGoods(String token, long orderId, final int position) {
        // As with deleteOrder, only the position reaches the view; any delivered response is taken
        // as success for that row.
        Observable<APIResponse<Void>> paidNotShipOb = OrderModel.getInstance().recvGoods(token, orderId);
        NormalSubscriber<APIResponse<Void>> ns = new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> apiResponse) {
                OrdersPresenter.this.view.recvGoods(position);
            }
        };
        this.mSubscriptions.add(CoreUtil.subscribe(paidNotShipOb, ns));
    }
}
