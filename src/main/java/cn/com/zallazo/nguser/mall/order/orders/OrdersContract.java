/*
 * Splits the order list into a view and a presenter. The presenter loads the first page or a
 * further page for one status, and it deletes an order or confirms its receipt. The view is told
 * the outcome; position names the list row that changed.
 */
package cn.com.zallazo.nguser.mall.order.orders;

import cn.com.zallazo.nguser.mall.business.response.OrderResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

/**
 * 订单列表界面
 */
public interface OrdersContract {

    interface View extends BaseView<Presenter> {
        void showOrders(List<OrderResponse> orders);
        void showLoadMore(List<OrderResponse> orders);
        void showLoadEmpty();
        void showLoadNoMore();
        void deleteOrder(int position);
        void recvGoods(int position);
    }

    interface Presenter extends BasePresenter {
        void getFirstOrders(String token, int status, int pageNum, int pageSize);
        void getMoreOrders(String token, int status, int pageNum, int pageSize);
        void deleteOrder(String token, long orderId, int position);
        void recvGoods(String token, long orderId, int position);
    }
}
