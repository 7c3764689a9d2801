/*
 * Routes order operations to one OrderApi instance. These cover paged order lists by status, order
 * details, applying for, cancelling and querying refunds, cancelling orders, confirming receipt,
 * deleting orders, listing goods to comment on and posting an evaluation, and after-sales service
 * items and applications. Access goes through getInstance, whose double-checked lock on a volatile
 * field yields one shared object whose API is built once in the private constructor. The methods
 * add no logic and return the API Observable directly; only publishedEvaluation maps to a
 * differently named API method.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.BaseModel;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.protocol.OrderApi;
import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderDetailsResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderServicesResponse;
import cn.com.zallazo.nguser.mall.business.response.RefundDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.ArrayList;

import rx.Observable;

public class OrderModel extends BaseModel {

    private OrderApi orderApi;

    private volatile static OrderModel orderModel = null;

    public static OrderModel getInstance() {
        if (orderModel == null) {
            synchronized (OrderModel.class) {
                if (orderModel == null) {
                    orderModel = new OrderModel();
                }
            }
        }
        return orderModel;
    }

    private OrderModel() {
        orderApi = RetrofitHelper.createApi(OrderApi.class);
    }

    public Observable<APIResponse<ArrayList<OrderResponse>>> getOrders(String token, int status, int curPage, int pageSize) {
        return orderApi.getOrders(token, status, curPage, pageSize);
    }

    /**
     * Takes both a token and an authMsg and forwards them in that order, with orderId between
     * them.
     */
    public Observable<APIResponse<OrderDetailsResponse>> getOrderDetails(String token, long orderId, String authMsg) {
        return orderApi.getOrderDetails(token, orderId, authMsg);
    }

    /**
     * Methods typed APIResponse<Void> carry no payload, so subscribers can only inspect the
     * response itself.
     */
    public Observable<APIResponse<Void>> applyRefund(String authMsg, long id, String reason) {
        return orderApi.applyRefund(authMsg, id, reason);
    }

    public Observable<APIResponse<Void>> cancelRefundApply(String authMsg, long id) {
        return orderApi.cancelRefundApply(authMsg, id);
    }

    public Observable<APIResponse<RefundDetailsResponse>> getRefundApply(String authMsg, long id) {
        return orderApi.getRefundApply(authMsg, id);
    }

    public Observable<APIResponse<Void>> cancelOrder(String authMsg, long id, String reason) {
        return orderApi.cancelOrder(authMsg, id, reason);
    }

    public Observable<APIResponse<Void>> recvGoods(String authMsg, long id) {
        return orderApi.recvGoods(authMsg, id);
    }

    public Observable<APIResponse<Void>> deleteOrder(String authMsg, long id) {
        return orderApi.deleteOrder(authMsg, id);
    }

    public Observable<APIResponse<ArrayList<GoodResponse>>> getOrderCommentGoods(String authMsg, long orderId, int currPage, int pageSize) {
        return orderApi.getOrderCommentGoods(authMsg, orderId, currPage, pageSize);
    }

    /**
     * Forwards to commentOrderItem with the same arguments; no range check is made on
     * qualityRating here.
     */
    public Observable<APIResponse<Void>> publishedEvaluation(String authMsg, long itemId, String content, int qualityRating, String imgLinks){
        return orderApi.commentOrderItem(authMsg, itemId, content, qualityRating, imgLinks);
    }

    public Observable<APIResponse<OrderServicesResponse>> getOrderServiceItems(String authMsg, long orderId) {
        return orderApi.getOrderServiceItems(authMsg, orderId);
    }

    /**
     * serviceType and applyType are plain ints passed through unchanged, so their allowed values
     * are set by the API, not by this class.
     */
    public Observable<APIResponse<Void>> applyOrderService(String authMsg, long itemId, int serviceType, int applyType, String reason, String description) {
        return orderApi.applyOrderService(authMsg, itemId, serviceType, applyType, reason, description);
    }
}
